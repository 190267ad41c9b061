package unnamed;

/**
 * 已弃用的资源基类.
 *
 * @param <ResourceT> 资源类型
 */
@Deprecated
public abstract class DeprecatedResourceHolder<ResourceT> implements ResourceContract<ResourceT> {

}
