/*
 * Loads an image URL into a Bitmap with Glide, blocking until the load finishes, and reports
 * failures as an exception event.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.FutureTarget;

import java.util.concurrent.atomic.AtomicInteger;

public final class GlideLoader {
    public final RequestManager requestManager;

    public GlideLoader(final Context applicationContext) {
        this.requestManager = com.bumptech.glide.Glide.with(applicationContext.getApplicationContext());
    }

    /**
     * submit().get() blocks the calling thread until Glide finishes. On any exception it returns
     * null after queueing an ExceptionEvent that names this method and carries the exception
     * message.
     */
    public final Bitmap loadBitmap(final String s) {
        try {
            RequestBuilder<Bitmap> requestBuilder = this.requestManager.asBitmap().load(s);
            FutureTarget<Bitmap> futureTarget = requestBuilder.submit();
            return futureTarget.get();
        }
        catch (Exception ex) {
            Logger2.log("GlideLoader", "GlideLoader load error:" + ex);
            final int exception_EVENT_TYPE = ExceptionEvent.EVENT_TYPE;
            final ExceptionEvent.Builder builder = new ExceptionEvent.Builder();
            builder.value = builder;
            builder.eventName = "exception_aim_img";
            builder.requestMethod = "com.calrorix.sdk.util.GlideLoader#load";
            builder.exceptionMessage = ex.getMessage();
            final ExceptionEvent exceptionEvent = new ExceptionEvent(builder);
            AtomicInteger counter = EventBus.counter;
            // The event is wrapped in DelayedTask2 with 5 and handed to
            // DottingManager.Pool.executor, so reporting is queued there rather than run inline.
            DottingManager.Pool.executor.submit(new DelayedTask2(5, exceptionEvent));
            return null;
        }
    }
}
