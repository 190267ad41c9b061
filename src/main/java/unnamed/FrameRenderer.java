/*
 * Plays decoded GIF frames by loading each frame as a Glide bitmap request and switching to it at
 * its scheduled time on the main thread. loadNextFrame advances the decoder and sends a request
 * into a new FrameTarget. When the bitmap is ready, the target posts message 1 timed to the
 * frame's due time, and handleFrame then makes it current, notifies callbacks and posts message 2
 * to clear the previous target. The running, loading and cleared flags, together with
 * pendingTarget, keep only one load in flight and hold back frames that arrive while playback is
 * stopped.
 */
package unnamed;

import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import java.util.ArrayList;

public final class FrameRenderer {
    public boolean running;
    /**
     * True while a frame request is in flight; it blocks a second load.
     */
    public boolean loading;
    public FrameTarget current;
    public boolean cleared;
    public FrameTarget next;
    /**
     * Initial bitmap, returned to the pool once the first decoded frame is shown.
     */
    public Bitmap pendingFrame;
    public Transformation<Bitmap> transformation;
    /**
     * Frame that finished loading while playback was stopped, shown first when loading resumes.
     */
    public FrameTarget pendingTarget;
    public int byteSize;
    public int width;
    public int height;
    public final ArrayList callbacks;
    public final RequestManager requestManager;
    public final BitmapPool bitmapPool;
    public final Handler handler;
    public RequestBuilder<Bitmap> requestBuilder;
    public final GifDecoder sequencer;

    public FrameRenderer(Glide glideConfig, GifDecoder sequencer, int width, int height, Transformation<Bitmap> transformation, Bitmap bitmap) {
        BitmapPool pool = glideConfig.getBitmapPool();
        ContextWrapper application = (ContextWrapper) glideConfig.getContext();
        RequestManager manager = Glide.with(application.getBaseContext());
        RequestBuilder<Bitmap> builder = Glide.with(application.getBaseContext()).asBitmap();
        DiskCacheStrategy cropTransform = DiskCacheStrategy.NONE;
        // Frames skip the disk and memory caches, come from the animation pool and are sized to
        // the requested width and height.
        RequestBuilder<Bitmap> actualBuilder = builder.apply(((GlideRequestOptions) ((GlideRequestOptions) new GlideRequestOptions().diskCacheStrategy(cropTransform).useAnimationPool(true)).skipMemoryCache(true)).override(width, height));
        this.callbacks = new ArrayList<>();
        this.requestManager = manager;
        // A main-looper handler makes frame switches and callbacks run on the main thread.
        Handler handler = new Handler(Looper.getMainLooper(), new FrameHandlerCallback());
        this.bitmapPool = pool;
        this.handler = handler;
        this.requestBuilder = actualBuilder;
        this.sequencer = sequencer;
        // Runs after requestBuilder is assigned because it layers the transformation onto that
        // builder.
        this.setFrameTransformation(transformation, bitmap);
    }

    public final void loadNextFrame() {
        if (this.running && !this.loading) {
            FrameTarget pending = this.pendingTarget;
            // A held frame is delivered instead of decoding a new one.
            if (pending != null) {
                this.pendingTarget = null;
                handleFrame(pending);
                return;
            }
            loading = true;
            GifDecoder sequencer = this.sequencer;
            int size = sequencer.getFrameCount();
            int index;
            int delay;
            // The delay is that of the frame currently shown, or 0 when there are no frames or no
            // valid index; example: a 100 ms delay at uptime 5000 gives a frame time of 5100.
            if (size > 0 && (index = sequencer.getCurrentFrameIndex()) >= 0) {
                delay = index >= 0 && index < size ? sequencer.getDelay(index) : -1;
            } else {
                delay = 0;
            }
            long frameTime = SystemClock.uptimeMillis() + delay;
            // Advancing after reading the delay means the current frame stays on screen for its
            // own delay.
            sequencer.advance();
            int nextIndex = sequencer.getCurrentFrameIndex();
            this.next = new FrameTarget(this.handler, nextIndex, frameTime);
            RequestBuilder<Bitmap> requestBuilder = this.requestBuilder;
            // A random signature gives every request its own cache key, so a result from an
            // earlier frame is not reused.
            ObjectKey signature = new ObjectKey(Math.random());
            RequestBuilder<Bitmap> glideRequestBuilder = requestBuilder.apply((GlideRequestOptions) new GlideRequestOptions().signature(signature)).load(sequencer);
            glideRequestBuilder.into(this.next);
        }
    }

    public final void handleFrame(FrameTarget target) {
        // Cleared first so the loadNextFrame call at the end can start another request.
        loading = false;
        boolean cleared = this.cleared;
        Handler handler = this.handler;
        if (cleared) {
            // Once cleared, arriving frames are only released, never shown.
            handler.obtainMessage(2, target).sendToTarget();
            return;
        }
        if (!this.running) {
            this.pendingTarget = target;
            return;
        }
        // A target whose load was cleared has no bitmap; nothing is shown, but loading continues.
        if (target.resource != null) {
            Bitmap frame = this.pendingFrame;
            if (frame != null) {
                bitmapPool.put(frame);
                this.pendingFrame = null;
            }
            FrameTarget previous = this.current;
            this.current = target;
            ArrayList callbacks = this.callbacks;
            // Callbacks are notified from the last registered to the first.
            for (int i = callbacks.size() - 1; i >= 0; i--) {
                ((FrameCallback) callbacks.get(i)).onFrameReady();
            }
            if (previous != null) {
                // The previous frame is cleared through a later message, after callbacks have
                // switched to the current one.
                handler.obtainMessage(2, previous).sendToTarget();
            }
        }
        this.loadNextFrame();
    }

    public final void setFrameTransformation(Transformation<Bitmap> arg1, Bitmap arg2) {
        Preconditions.checkNotNull(arg1, "Argument must not be null");
        this.transformation = arg1;
        Preconditions.checkNotNull(arg2, "Argument must not be null");
        this.pendingFrame = arg2;
        this.requestBuilder = this.requestBuilder.apply(new GlideRequestOptions().transform(arg1));
        // Byte size and dimensions are taken from the bitmap supplied with the transformation.
        this.byteSize = Util.getBitmapByteSize(arg2);
        this.width = arg2.getWidth();
        this.height = arg2.getHeight();
    }

    public static final class FrameTarget extends CustomTarget<Bitmap> {
        public Bitmap resource;
        public final Handler handler;
        public final int index;
        public final long frameTime;

        public FrameTarget(Handler handler, int index, long frameTime) {
            super();
            this.handler = handler;
            this.index = index;
            this.frameTime = frameTime;
        }

        @Override
        public final void onLoadCleared(Drawable placeholder) {
            // Drops the bitmap reference once Glide clears this target.
            this.resource = null;
        }

        // Posts the frame for display at its scheduled time
        @Override
        public final void onResourceReady(Bitmap arg2, Transition<? super Bitmap> transition) {
            resource = (Bitmap)(arg2);
            Handler handler = this.handler;
            // Frame time was computed from uptimeMillis, the same clock sendMessageAtTime uses.
            handler.sendMessageAtTime(handler.obtainMessage(1, this), frameTime);
        }
    }

    public final class FrameHandlerCallback implements Handler.Callback {
        // Message 1 delivers a ready frame, message 2 clears a finished target
        @Override
        public final boolean handleMessage(Message message) {
            int what = message.what;
            FrameRenderer renderer = FrameRenderer.this;
            if(what == 1) {
                renderer.handleFrame((FrameTarget) message.obj);
                return true;
            }

            if(what == 2) {
                FrameTarget target = (FrameTarget) message.obj;
                // Clearing through the request manager releases the target's bitmap; for this
                // message false is returned even though it was handled.
                renderer.requestManager.clear(target);
            }

            return false;
        }
    }

    public interface FrameCallback {
        void onFrameReady();
    }
}
