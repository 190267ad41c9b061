/*
 * Glide request options whose equals also requires the other object to be a GlideRequestOptions.
 */
package unnamed;

public final class GlideRequestOptions extends com.bumptech.glide.request.BaseRequestOptions<GlideRequestOptions> {
    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof GlideRequestOptions) && super.equals(obj);
    }
}
