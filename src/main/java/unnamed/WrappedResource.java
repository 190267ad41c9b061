/*
 * Adds nothing to BaseResource; it constructs one directly from the given resource data.
 */
package unnamed;

/**
 * 资源包装类.
 */
public final class WrappedResource extends BaseResource {

    public WrappedResource(ResourceData resource) {
        super(resource);
    }
}
