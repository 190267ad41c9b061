package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.List;

/**
 * Context wrapper holding shared image-loading settings and listeners.
 */
public final class GlideContext extends ContextWrapper {
    public static final DefaultOptions DEFAULT_REQUEST_OPTIONS = new DefaultOptions<>();
    public GlideRequestOptions engine;
    public final ArrayPool diskCache;
    public final SmsUtils registry;
    public final AppUtils memoryCache;
    public final List<LoadListener<Object>> requestListeners;
    public final PoolConfig bitmapPool;
    public final DecodeSettings decodeFormat;
    public final TargetFactory imageViewTargetFactory;
    public final int logLevel;
    public final PlaceholderResolver requestManagerSupplier;

    public GlideContext(Context context, ArrayPool diskCache, BuildRequest buildRequest, SmsUtils registry, AppUtils memoryCache, PoolConfig bitmapPool, List requestListeners, DecodeSettings decodeFormat, TargetFactory imageViewTargetFactory, int logLevel) {
        // Wraps the application context, so holding this never keeps the passed-in activity
        // context alive.
        super(context.getApplicationContext());
        this.diskCache = diskCache;
        this.registry = registry;
        this.memoryCache = memoryCache;
        this.requestListeners = requestListeners;
        this.bitmapPool = bitmapPool;
        this.decodeFormat = decodeFormat;
        this.imageViewTargetFactory = imageViewTargetFactory;
        this.logLevel = logLevel;
        this.requestManagerSupplier = new PlaceholderResolver(buildRequest);
    }

    /**
     * The supplier built from buildRequest must yield a LoadRegistry, or this cast throws.
     */
    public final LoadRegistry getRequestManager() {
        return (LoadRegistry) this.requestManagerSupplier.get();
    }
}
