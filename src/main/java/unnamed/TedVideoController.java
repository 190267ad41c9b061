/*
 * Draws and drives the on-screen controls of a TedVideoPlayer. It inflates and binds the views,
 * turns clicks and seek-bar drags into player calls, and redraws itself when the player reports
 * changes to play state, screen mode, volume or progress. videoPlayer, set through setVideoPlayer,
 * is cast to TedVideoPlayer for state checks and commands. A reusable five-second CountDownTimer
 * hides the bars; it is started while playing and cancelled when paused or reset. The mute button
 * saves the volume before muting so that unmuting can restore it.
 */
package unnamed;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calrorix.sms.feature.ui.card.RoundedImageView;
import com.calrorix.sms.feature.ui.video.TedVideoPlayer;
import com.calrorix.sms.plugin.R;
import androidx.appcompat.app.ActionBar;

public final class TedVideoController extends BaseVideoController implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public TextView lengthView;
    public LinearLayout loadingLayout;
    public LinearLayout seekLayout;
    public TextView seekTimeView;
    public ProgressBar seekProgress;
    public LinearLayout brightnessLayout;
    public ProgressBar brightnessProgress;
    public LinearLayout volumeLayout;
    public ProgressBar volumeProgress;
    public LinearLayout errorLayout;
    public TextView retryButton;
    public LinearLayout completeLayout;
    public TextView retryOverlay;
    /**
     * True while setTopBottomVisible last showed the bars; tapping the controller flips it.
     */
    public boolean controllerVisible;
    /**
     * Created on the first startHideTimer call and reused after that; it is null until then, so
     * every cancel checks for null.
     */
    public CountDownTimer hideTimer;
    /**
     * Volume saved before muting or reported by onVolumeChanged; unmuting uses 3 instead when it
     * is 0.
     */
    public int savedVolume;
    /**
     * Tracks the sound icon: ic_sound_on is shown while muted, ic_sound_off while sound plays.
     */
    public boolean muted;
    /**
     * Optional; notified after the play-pause button starts or initializes playback, never after a
     * pause.
     */
    public OnStartClick startClickListener;
    public RoundedImageView coverImage;
    public ImageView playButton;
    public ImageView soundButton;
    public LinearLayout topBar;
    public ImageView backButton;
    public TextView titleView;
    public LinearLayout bottomBar;
    public ImageView playPauseButton;
    public TextView positionView;
    public TextView durationView;
    public SeekBar seekBar;
    public ImageView enlargeButton;

    public TedVideoController(Context context) {
        super(context);
    }

    /**
     * Inflates the controls (tx_video_palyer_controller) into this view, binds them and wires
     * their clicks; the controller starts in its reset state.
     */
    public void initView(Context context) {
        android.view.LayoutInflater.from(context).inflate(R.layout.tx_video_palyer_controller, this, true);
        coverImage = findViewById(R.id.image);
        playButton = findViewById(R.id.center_start);
        topBar = findViewById(R.id.top);
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        bottomBar = findViewById(R.id.bottom);
        playPauseButton = findViewById(R.id.restart_or_pause);
        positionView = findViewById(R.id.position);
        seekBar = findViewById(R.id.seek);
        durationView = findViewById(R.id.duration);
        soundButton = findViewById(R.id.sound_off);
        enlargeButton = findViewById(R.id.full_screen);
        lengthView = findViewById(R.id.length);
        loadingLayout = findViewById(R.id.loading);
        seekLayout = findViewById(R.id.change_position);
        seekTimeView = findViewById(R.id.change_position_current);
        seekProgress = findViewById(R.id.change_position_progress);
        brightnessLayout = findViewById(R.id.change_brightness);
        brightnessProgress = findViewById(R.id.change_brightness_progress);
        volumeLayout = findViewById(R.id.change_volume);
        volumeProgress = findViewById(R.id.change_volume_progress);
        errorLayout = findViewById(R.id.error);
        retryButton = findViewById(R.id.retry);
        completeLayout = findViewById(R.id.completed);
        retryOverlay = findViewById(R.id.replay);
        playButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        enlargeButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        retryOverlay.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        setOnClickListener(this);
        onReset();
    }

    /**
     * Dispatches by comparing the clicked view with each bound control; play states and screen
     * modes are the player's numeric codes, and codes not handled in a branch do nothing.
     */
    @Override
    public final void onClick(View view) {
        if (view == this.playButton) {
            VideoPlayerControl videoPlayerControl = this.videoPlayer;
            // Play state 0 needs initialize before playback; any other state calls start.
            if (((TedVideoPlayer) videoPlayerControl).playState == 0) {
                ((TedVideoPlayer) videoPlayerControl).initialize();
                return;
            } else {
                ((TedVideoPlayer) videoPlayerControl).start();
                return;
            }
        }
        ImageView imageView = this.soundButton;
        // Fallback volume for unmuting when no volume was saved.
        int volume = 3;
        if (view == imageView) {
            // Muting saves the current volume first so the next click can restore it; muted is
            // flipped after either branch.
            if (!this.muted) {
                this.savedVolume = this.videoPlayer.getVolume();
                this.soundButton.setImageResource(R.drawable.ic_sound_on);
                this.videoPlayer.setVolume(0);
            } else {
                imageView.setImageResource(R.drawable.ic_sound_off);
                VideoPlayerControl videoPlayerControl2 = this.videoPlayer;
                int i = this.savedVolume;
                if (i != 0) {
                    volume = i;
                }
                videoPlayerControl2.setVolume(volume);
            }
            this.muted = !this.muted;
            return;
        }
        if (view == this.backButton) {
            VideoPlayerControl videoPlayerControl3 = this.videoPlayer;
            // Mode 11 is the mode the enlarge branch sets on entering full screen. Back leaves it
            // through exitFullscreen, leaves mode 12 through exitTinyScreen, and does nothing in
            // other modes.
            if (((TedVideoPlayer) videoPlayerControl3).screenMode == 11) {
                ((TedVideoPlayer) videoPlayerControl3).exitFullscreen();
                return;
            } else {
                if (((TedVideoPlayer) videoPlayerControl3).screenMode == 12) {
                    ((TedVideoPlayer) videoPlayerControl3).exitTinyScreen();
                    return;
                }
                return;
            }
        }
        if (view == this.playPauseButton) {
            VideoPlayerControl videoPlayerControl5 = this.videoPlayer;
            // Play states 3 and 5 pause. State 4 or a paused player resumes through start, 0
            // initializes, and 7 calls start again. These last three also notify
            // startClickListener.
            if (((TedVideoPlayer) videoPlayerControl5).playState == 3 || ((TedVideoPlayer) videoPlayerControl5).playState == 5) {
                ((TedVideoPlayer) videoPlayerControl5).pause();
                return;
            }
            if (((TedVideoPlayer) videoPlayerControl5).playState == 4 || ((TedVideoPlayer) videoPlayerControl5).isPaused()) {
                ((TedVideoPlayer) this.videoPlayer).start();
                OnStartClick onStartClick = this.startClickListener;
                if (onStartClick != null) {
                    onStartClick.onVideoPlayClick();
                    return;
                }
                return;
            }
            if (((TedVideoPlayer) videoPlayerControl5).playState == 0) {
                ((TedVideoPlayer) videoPlayerControl5).initialize();
                OnStartClick onStartClick2 = this.startClickListener;
                if (onStartClick2 != null) {
                    onStartClick2.onVideoPlayClick();
                    return;
                }
                return;
            }
            if (((TedVideoPlayer) videoPlayerControl5).playState == 7) {
                ((TedVideoPlayer) videoPlayerControl5).start();
                OnStartClick onStartClick3 = this.startClickListener;
                if (onStartClick3 != null) {
                    onStartClick3.onVideoPlayClick();
                    return;
                }
                return;
            }
            return;
        }
        if (view == this.enlargeButton) {
            VideoPlayerControl videoPlayerControl6 = this.videoPlayer;
            int mode = ((TedVideoPlayer) videoPlayerControl6).screenMode;
            // From mode 10 or 12 the enlarge button enters full screen here; from mode 11 it calls
            // exitFullscreen.
            if (mode == 10 || mode == 12) {
                TedVideoPlayer player = (TedVideoPlayer) videoPlayerControl6;
                if (player.screenMode != 11) {
                    // Enter full screen: hide the action bar, go landscape and move the container into the content view
                    Context context = player.context;
                    ActionBar supportActionBar = ActivityUtils.findHostContext(context).getSupportActionBar();
                    if (supportActionBar != null) {
                        supportActionBar.setShowHideAnimationEnabled(false);
                        supportActionBar.hide();
                    }
                    ActivityUtils.findActivity(context).getWindow().setFlags(1024, 1024);
                    ActivityUtils.findActivity(context).setRequestedOrientation(0);
                    ViewGroup group = (ViewGroup) ActivityUtils.findActivity(context).findViewById(android.R.id.content);
                    // The container must leave its current parent before addView, or Android
                    // throws; in mode 12 this removes it from the content view, otherwise from the
                    // player.
                    if (player.screenMode == 12) {
                        group.removeView(player.container);
                    } else {
                        player.removeView(player.container);
                    }
                    // Both -1 values are MATCH_PARENT, so the container fills the content view.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                    group.addView(player.container, params);
                    player.screenMode = 11;
                    // Tells the controller about the new mode, which shows back and hides enlarge.
                    player.controller.onScreenModeChanged(11);
                }
                return;
            } else {
                if (((TedVideoPlayer) videoPlayerControl6).screenMode == 11) {
                    ((TedVideoPlayer) videoPlayerControl6).exitFullscreen();
                    return;
                }
                return;
            }
        }
        if (view == this.retryButton) {
            ((TedVideoPlayer) this.videoPlayer).start();
            return;
        }
        // The replay overlay reuses the retry button's handler, which calls start.
        if (view == this.retryOverlay) {
            this.retryButton.performClick();
            return;
        }
        if (view == this) {
            VideoPlayerControl videoPlayerControl7 = this.videoPlayer;
            // Tapping the controller toggles the bars only in play states 3, 4 and 5 or while
            // paused; in other states a tap does nothing.
            if (((TedVideoPlayer) videoPlayerControl7).playState == 3 || ((TedVideoPlayer) videoPlayerControl7).playState == 4 || ((TedVideoPlayer) videoPlayerControl7).playState == 5 || ((TedVideoPlayer) videoPlayerControl7).isPaused()) {
                setTopBottomVisible(!this.controllerVisible);
            }
        }
    }

    @Override
    public void setVideoPlayer(VideoPlayerControl videoPlayerControl) {
        super.setVideoPlayer(videoPlayerControl);
    }

    @Override
    public final void showBrightness(int percent) {
        this.brightnessLayout.setVisibility(View.VISIBLE);
        this.brightnessProgress.setProgress(percent);
    }

    @Override
    public final void showSeek(int percent, long duration) {
        this.seekLayout.setVisibility(View.VISIBLE);
        // percent is a percentage of duration: 25 of 200000 gives 50000.
        long position = (long) ((percent * duration) / 100.0f);
        this.seekTimeView.setText(ActivityUtils.formatDuration(position));
        this.seekProgress.setProgress(percent);
        // Also moves the seek bar and position text, so they follow the gesture before the seek is
        // committed.
        this.seekBar.setProgress(percent);
        this.positionView.setText(ActivityUtils.formatDuration(position));
    }

    @Override
    public final void hideBrightness() {
        this.brightnessLayout.setVisibility(View.GONE);
    }

    @Override
    public final void hideVolume() {
        this.volumeLayout.setVisibility(View.GONE);
    }

    @Override
    public final void showVolume(int i) {
        this.volumeLayout.setVisibility(View.VISIBLE);
        this.volumeProgress.setProgress(i);
    }

    @Override
    public final void hideSeek() {
        this.seekLayout.setVisibility(View.GONE);
    }

    @Override
    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Resumes a paused player, or one in state 4, before seeking.
        if (((TedVideoPlayer) this.videoPlayer).isPaused() || ((TedVideoPlayer) this.videoPlayer).playState == 4) {
            ((TedVideoPlayer) this.videoPlayer).start();
        }
        // Turns the bar percent back into a position: progress 40 of a 300000 duration gives
        // 120000, which is passed to seekTo as an int; no seek happens without a mediaPlayer
        // holder.
        long duration = (long) ((this.videoPlayer.getDuration() * seekBar.getProgress()) / 100.0f);
        PlayerHolder playerHolder = ((TedVideoPlayer) this.videoPlayer).mediaPlayer;
        if (playerHolder != null) {
            playerHolder.player.seekTo((int) duration);
        }
        // Restarts the auto-hide countdown after the drag ends.
        startHideTimer();
    }

    @Override
    public void setImage(int resId) {
        this.coverImage.setImageResource(resId);
    }

    @Override
    public void setLength(long duration) {
        this.lengthView.setText(ActivityUtils.formatDuration(duration));
    }

    /**
     * Puts the controls back to their first look: timers stopped, seek bar zeroed, cover and start
     * icon shown, top bar visible, and bottom bar, back button, loading, error and completed
     * layouts hidden; initView ends by calling it.
     */
    @Override
    public final void onReset() {
        this.controllerVisible = false;
        cancelUpdateProgressTimer();
        if (this.hideTimer != null) {
            this.hideTimer.cancel();
        }
        this.seekBar.setProgress(0);
        this.seekBar.setSecondaryProgress(0);
        this.playButton.setVisibility(View.GONE);
        this.playPauseButton.setImageResource(R.drawable.ic_player_start);
        this.playPauseButton.setVisibility(View.VISIBLE);
        this.coverImage.setVisibility(View.VISIBLE);
        this.bottomBar.setVisibility(View.GONE);
        this.enlargeButton.setImageResource(R.drawable.ic_player_enlarge);
        this.lengthView.setVisibility(View.GONE);
        this.titleView.setVisibility(View.GONE);
        this.topBar.setVisibility(View.VISIBLE);
        this.backButton.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.GONE);
        this.errorLayout.setVisibility(View.GONE);
        this.completeLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Shows or hides the top bar, bottom bar and play-pause button together. Showing starts the
     * auto-hide only outside state 4 and when not paused, so paused controls stay up, and hiding
     * cancels any pending hide.
     */
    private void setTopBottomVisible(boolean visible) {
        this.topBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.playPauseButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.controllerVisible = visible;
        if (visible) {
            VideoPlayerControl videoPlayerControl = this.videoPlayer;
            if (((TedVideoPlayer) videoPlayerControl).playState != 4 && !((TedVideoPlayer) videoPlayerControl).isPaused()) {
                startHideTimer();
                return;
            }
            return;
        }
        CountDownTimer controllerTimer = this.hideTimer;
        if (controllerTimer != null) {
            controllerTimer.cancel();
        }
    }

    // Hides the top and bottom bars after five seconds
    public final void startHideTimer() {
        // Cancelling and then starting the same timer restarts the full countdown, so each call
        // pushes the hide back.
        CountDownTimer controllerTimer = this.hideTimer;
        if (controllerTimer != null) {
            controllerTimer.cancel();
        }
        if (this.hideTimer == null) {
            // The tick interval equals the total time, so only onFinish does any work.
            this.hideTimer = new CountDownTimer(5000L, 5000L) {
                @Override
                public final void onFinish() {
                    TedVideoController.hideTopBottom(TedVideoController.this);
                }

                @Override
                public final void onTick(long j) {
                }
            };
        }
        this.hideTimer.start();
    }

    /**
     * Called by the timer's onFinish to hide the bars.
     */
    public static void hideTopBottom(TedVideoController tedVideoController) {
        tedVideoController.setTopBottomVisible(false);
    }

    @Override
    public final void updateProgress() {
        long currentPosition = this.videoPlayer.getCurrentPosition();
        long duration = this.videoPlayer.getDuration();
        // The secondary progress shows the player's buffered percentage.
        this.seekBar.setSecondaryProgress(videoPlayer.getBufferPercentage());
        // Percent played: position 30000 of 120000 gives 25. With a duration of 0 the float
        // division does not throw, and the cast turns its infinite or NaN result into
        // Integer.MAX_VALUE or 0.
        this.seekBar.setProgress((int) ((currentPosition * 100.0f) / duration));
        this.positionView.setText(ActivityUtils.formatDuration(currentPosition));
        this.durationView.setText(ActivityUtils.formatDuration(duration));
    }

    /**
     * Redraws the controls for each player state code; codes without a case leave the view
     * unchanged.
     */
    @Override
    public final void onPlayerStateChanged(int state) {
        switch (state) {
            // State -1 stops progress updates and hides the bars, then shows the top bar again
            // together with the error layout.
            case -1:
                cancelUpdateProgressTimer();
                setTopBottomVisible(false);
                this.topBar.setVisibility(View.VISIBLE);
                this.errorLayout.setVisibility(View.VISIBLE);
                return;
            case 1:
                // State 1 gives the container its player background and shows only the loading
                // layout.
                VideoPlayerControl videoPlayerControl = this.videoPlayer;
                if (videoPlayerControl instanceof TedVideoPlayer) {
                    View view = ((TedVideoPlayer) videoPlayerControl).container;
                    if (view != null) {
                        view.setBackgroundResource(R.drawable.player_background);
                    }
                }
                this.loadingLayout.setVisibility(View.VISIBLE);
                this.errorLayout.setVisibility(View.GONE);
                this.completeLayout.setVisibility(View.GONE);
                this.topBar.setVisibility(View.GONE);
                this.bottomBar.setVisibility(View.GONE);
                this.playButton.setVisibility(View.GONE);
                this.playPauseButton.setVisibility(View.GONE);
                this.lengthView.setVisibility(View.GONE);
                return;
            case 2:
                // State 2 only starts the progress update timer.
                startUpdateProgressTimer();
                return;
            case 3:
                // States 3 and 5 show the pause icon and start the auto-hide; 3 also hides the
                // cover and loading layout, while 5 shows loading.
                this.coverImage.setVisibility(View.GONE);
                this.loadingLayout.setVisibility(View.GONE);
                this.playPauseButton.setImageResource(R.drawable.ic_player_pause);
                startHideTimer();
                return;
            case 4:
                // States 4 and 6 show the start icon and cancel the auto-hide so the controls
                // stay; 6 also shows the loading layout.
                this.loadingLayout.setVisibility(View.GONE);
                this.playPauseButton.setImageResource(R.drawable.ic_player_start);
                CountDownTimer controllerTimer = this.hideTimer;
                if (controllerTimer != null) {
                    controllerTimer.cancel();
                    return;
                }
                return;
            case 5:
                this.loadingLayout.setVisibility(View.VISIBLE);
                this.playPauseButton.setImageResource(R.drawable.ic_player_pause);
                startHideTimer();
                return;
            case 6:
                this.loadingLayout.setVisibility(View.VISIBLE);
                this.playPauseButton.setImageResource(R.drawable.ic_player_start);
                CountDownTimer controllerTimer2 = this.hideTimer;
                if (controllerTimer2 != null) {
                    controllerTimer2.cancel();
                    return;
                }
                return;
            case 7:
                // State 7 stops progress updates, hides the bars, shows the cover, makes the
                // container background transparent and shows the start button.
                cancelUpdateProgressTimer();
                setTopBottomVisible(false);
                this.coverImage.setVisibility(View.VISIBLE);
                VideoPlayerControl videoPlayerControl2 = this.videoPlayer;
                if (videoPlayerControl2 instanceof TedVideoPlayer) {
                    View view2 = ((TedVideoPlayer) videoPlayerControl2).container;
                    if (view2 != null) {
                        view2.setBackgroundColor(0);
                    }
                }
                this.playPauseButton.setImageResource(R.drawable.ic_player_start);
                this.playPauseButton.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }

    public void setOnStartClickListener(OnStartClick onStartClick) {
        this.startClickListener = onStartClick;
    }

    /**
     * Keeps muted, savedVolume and the sound icon in step with the player's volume; soundButton is
     * null until initView has run, so calls before then change nothing.
     */
    @Override
    public final void onVolumeChanged(int volume) {
        ImageView soundButton = this.soundButton;
        if (soundButton != null) {
            if (volume > 0) {
                soundButton.setImageResource(R.drawable.ic_sound_off);
                this.muted = false;
                this.savedVolume = volume;
            } else {
                soundButton.setImageResource(R.drawable.ic_sound_on);
                this.muted = true;
            }
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Callback run after the play-pause button starts or initializes playback.
     */
    public interface OnStartClick {
        void onVideoPlayClick();
    }

    /**
     * Mode 10 hides back and shows enlarge with its enlarge icon, 11 shows back and hides enlarge
     * with the shrink icon set, and 12 only shows back.
     */
    @Override
    public final void onScreenModeChanged(int screenMode) {
        switch (screenMode) {
            case 10:
                this.backButton.setVisibility(View.GONE);
                this.enlargeButton.setImageResource(R.drawable.ic_player_enlarge);
                this.enlargeButton.setVisibility(View.VISIBLE);
                return;
            case 11:
                this.backButton.setVisibility(View.VISIBLE);
                this.enlargeButton.setVisibility(View.GONE);
                this.enlargeButton.setImageResource(R.drawable.ic_player_shrink);
                return;
            case 12:
                this.backButton.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
    }
}
