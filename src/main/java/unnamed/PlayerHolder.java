package unnamed;

import android.media.MediaPlayer;

/**
 * Holds the platform player of a card video and passes its callbacks to the listeners set here
 * (null listeners are skipped).
 */
public final class PlayerHolder implements IMediaPlayer {
    public final MediaPlayer player = new MediaPlayer();

    public IMediaPlayer.OnPreparedListener preparedListener;
    public IMediaPlayer.OnCompletionListener completionListener;
    public IMediaPlayer.OnBufferingUpdateListener bufferingListener;
    public IMediaPlayer.OnSeekCompleteListener seekCompleteListener;
    public IMediaPlayer.OnVideoSizeChangedListener videoSizeListener;
    public IMediaPlayer.OnErrorListener errorListener;
    public IMediaPlayer.OnInfoListener infoListener;

    public PlayerHolder() {
        attach();
    }

    /** The player was reset: its callbacks are connected again for the next open. */
    public void afterReset() {
        attach();
    }

    /** The player was released: nothing is forwarded any more. */
    public void clear() {
        preparedListener = null;
        completionListener = null;
        bufferingListener = null;
        seekCompleteListener = null;
        videoSizeListener = null;
        errorListener = null;
        infoListener = null;
    }

    private void attach() {
        player.setOnPreparedListener(mp -> {
            if (preparedListener != null) {
                preparedListener.onPrepared(this);
            }
        });
        player.setOnCompletionListener(mp -> {
            if (completionListener != null) {
                completionListener.onCompletion(this);
            }
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (bufferingListener != null) {
                bufferingListener.onBufferingUpdate(this, percent);
            }
        });
        player.setOnSeekCompleteListener(mp -> {
            if (seekCompleteListener != null) {
                seekCompleteListener.onSeekComplete(this);
            }
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (videoSizeListener != null) {
                videoSizeListener.onVideoSizeChanged(this, width, height, 1, 1);
            }
        });
        player.setOnErrorListener((mp, what, extra) ->
                errorListener != null && errorListener.onError(this, what, extra));
        player.setOnInfoListener((mp, what, extra) ->
                infoListener != null && infoListener.onInfo(this, what, extra));
    }
}
