package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Controls laid over a card video. The player reports its state and screen mode here; while it
 * plays, updateProgress runs every second.
 */
public abstract class BaseVideoController extends FrameLayout {
    public static final long PROGRESS_INTERVAL_MS = 1000L;

    public VideoPlayerControl videoPlayer;
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            progressHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public BaseVideoController(Context context) {
        super(context);
    }

    public void setVideoPlayer(VideoPlayerControl videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public final void onPlayStateChanged(int state) {
        onPlayerStateChanged(state);
    }

    /** Back to the state before playback. */
    public final void reset() {
        cancelUpdateProgressTimer();
        onReset();
    }

    public final void startUpdateProgressTimer() {
        progressHandler.removeCallbacks(progressTask);
        progressHandler.post(progressTask);
    }

    public final void cancelUpdateProgressTimer() {
        progressHandler.removeCallbacks(progressTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelUpdateProgressTimer();
    }

    public abstract void onPlayerStateChanged(int state);

    public abstract void onScreenModeChanged(int mode);

    public abstract void onVolumeChanged(int volume);

    public abstract void onReset();

    public abstract void updateProgress();

    public abstract void setTitle(String title);

    public abstract void setImage(int resId);

    public abstract void setLength(long length);

    public abstract void showSeek(int progress, long position);

    public abstract void hideSeek();

    public abstract void showVolume(int percent);

    public abstract void hideVolume();

    public abstract void showBrightness(int percent);

    public abstract void hideBrightness();
}
