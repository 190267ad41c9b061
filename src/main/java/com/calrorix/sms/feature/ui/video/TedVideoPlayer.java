/*
 * Plays a video in a clipped inner container holding a texture view and a controller, tracking a
 * numeric play state that is reported to the controller on each change. Expected order: set
 * videoUrl and the controller, then initialize, which claims the Dispatcher singleton and creates
 * the audio manager, player and texture view. When the texture's surface appears, openMediaPlayer2
 * wires callbacks, sets source and surface and prepares asynchronously; the prepared callback
 * starts playback. start and pause step between playing and paused; after completion or error,
 * start resets and reopens the player. The exit methods move the container back into this layout.
 */
package com.calrorix.sms.feature.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.io.IOException;

import unnamed.ActivityUtils;
import unnamed.BaseVideoController;
import unnamed.Dispatcher;
import unnamed.IMediaPlayer;
import unnamed.IMediaPlayer.OnBufferingUpdateListener;
import unnamed.IMediaPlayer.OnCompletionListener;
import unnamed.IMediaPlayer.OnErrorListener;
import unnamed.IMediaPlayer.OnPreparedListener;
import unnamed.IMediaPlayer.OnSeekCompleteListener;
import unnamed.IMediaPlayer.OnVideoSizeChangedListener;
import unnamed.Logger2;
import unnamed.MagicUiKt;
import unnamed.PlayerHolder;
import unnamed.RadiusOutlineProvider;
import unnamed.StringUtils2;
import androidx.appcompat.app.ActionBar;
import unnamed.VideoPlayerControl;
import unnamed.VideoTextureView;

public class TedVideoPlayer extends FrameLayout implements VideoPlayerControl, TextureView.SurfaceTextureListener {
	public final Context context;

	public BaseVideoController controller;

	public AudioManager audioManager;

	/**
	 * Created in initialize only when playerType is 222; its player and six listener fields are
	 * read by openMediaPlayer2 and start.
	 */
	public PlayerHolder mediaPlayer;

	/**
	 * Must be set through setPlayerType before initialize, since only 222 makes initialize create
	 * a PlayerHolder.
	 */
	public int playerType =  222;

	// play state: 0 idle, 1 preparing, 3/4 playing/paused, 5/6 buffering while playing/paused, 7 completed, -1 error
	public int playState = 0;
	/**
	 * Last percent from the buffering callback, set to 100 when a seek completes; returned as is
	 * by getBufferPercentage.
	 */
	public int bufferPercentage;
	// screen mode: 10 normal, 11 full screen, 12 tiny screen
	public int screenMode = 10;

	/**
	 * Created once, then re-inserted at index 0 of the container on each initialize, so it stays
	 * beneath a controller added earlier.
	 */
	public VideoTextureView textureView;
	/**
	 * Holds the texture view and controller; exitFullscreen and exitTinyScreen move it from the
	 * activity's content view back into this layout.
	 */
	public final FrameLayout container;
	/**
	 * Read only when openMediaPlayer2 sets the data source, so it must be set before the surface
	 * texture becomes available or start reopens the player.
	 */
	public String videoUrl;

	public TedVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		container = new FrameLayout(context);
		container.setBackgroundColor(Color.TRANSPARENT);
		addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// The outline plus clipToOutline clips both video and controller to the rounded corners.
		container.setOutlineProvider(new RadiusOutlineProvider(MagicUiKt.getMagicCornerRadius(context)));
		container.setClipToOutline(true);
	}

	public void setPlayerType(int playerType) {
		this.playerType = playerType;
	}

	@Override
	public void setVolume(int volume) {
		// Before initialize there is no AudioManager, so volume calls do nothing and the getters
		// return 0; flag 0 changes the music stream without showing volume UI.
		if (audioManager != null) {
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
		}
	}

	@Override
	public int getVolume() {
		if (audioManager != null) {
			return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		}
		return 0;
	}

	@Override
	public int getMaxVolume() {
		if (audioManager != null) {
			return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		}
		return 0;
	}

	public void setSpeed(float speed) {
		// 不作支持
	}

	/**
	 * Does nothing unless idle (state 0). Registers this as the Dispatcher target, releasing the
	 * previous target's player first. Audio focus is requested only once, when the AudioManager is
	 * first obtained.
	 */
	public final void initialize() {
		// Any state other than idle means setup already happened, so repeated calls are ignored.
		if (playState == 0) {
			Dispatcher dict = Dispatcher.getInstance();
			TedVideoPlayer target = (TedVideoPlayer) dict.target;
			// The Dispatcher keeps one target; taking over releases the previous target's player
			// first.
			if (target != this) {
				dict.releasePlayer();
				dict.target = this;
			}
			if (audioManager == null) {
				audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
				// A null listener means focus changes are not observed here.
				audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
			}

			if (mediaPlayer == null) {
				if (playerType == 222) {
					mediaPlayer = new PlayerHolder();
				}
				// Routes playback to the music stream, the same stream the volume methods read and
				// set.
				mediaPlayer.player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			}

			if (textureView == null) {
				textureView = new VideoTextureView(context);
				textureView.setSurfaceTextureListener(this);
			}
			// Removing first lets a repeated call re-add the same view, which addView would reject
			// while it still has a parent.
			container.removeView(textureView);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
			container.addView(textureView, 0, params);
		}
	}

	public void setController(BaseVideoController controller) {
		container.removeView(this.controller);
		this.controller = controller;
		this.controller.reset();
		this.controller.setVideoPlayer(this);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		container.addView(this.controller, params);

	}
	public SurfaceTexture surfaceTexture;

	public Surface surface;

	@Override
	public final void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int i, int i1) {
		// The first texture is kept and opens the player; later textures are swapped for the kept
		// one so the existing Surface keeps receiving frames.
		if (this.surfaceTexture == null) {
			this.surfaceTexture = surfaceTexture;
			openMediaPlayer2();
		} else {
			textureView.setSurfaceTexture(this.surfaceTexture);
		}

	}

	@Override
	public final void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int i, int i1) {

	}

	@Override
	public final boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
		// Returning false once a texture is kept tells TextureView not to release it, which is
		// what allows onSurfaceTextureAvailable to hand it back later.
		return this.surfaceTexture == null;
	}

	@Override
	public final void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {

	}
	/**
	 * Needs mediaPlayer, surfaceTexture, videoUrl and controller set; keeps the screen on until
	 * completion clears it.
	 */
	public final void openMediaPlayer2() {
		container.setKeepScreenOn(true);
		mediaPlayer.preparedListener = preparedCallback;
		mediaPlayer.completionListener = completionCallback;
		mediaPlayer.bufferingListener = bufferingCallback;
		mediaPlayer.videoSizeListener = videoSizeCallback;
		mediaPlayer.seekCompleteListener = seekCallback;
		mediaPlayer.errorListener = errorCallback;
		try {
			Context applicationContext = context.getApplicationContext();
			Uri uri = Uri.parse(videoUrl);
			mediaPlayer.player.setDataSource(applicationContext, uri, null);
			// The Surface is made once and reused when start reopens the player after completion
			// or error.
			if (surface == null) {
				surface = new Surface(surfaceTexture);
			}
			mediaPlayer.player.setSurface(surface);
			mediaPlayer.player.prepareAsync();
			// State 1 is reported only after prepareAsync returns; an IOException from
			// setDataSource is logged and leaves the state unchanged.
			playState = 1;
			controller.onPlayStateChanged(playState);
		} catch (IOException e) {
			Logger2.withTag("TedVideoPlayer").error("openMediaPlayer() error, ", e);
		}

	}

	public long getTcpSpeed() {
		return 0;
	}

	public final boolean isPaused() {
		return playState == 6;
	}

	public final boolean exitTinyScreen() {
		// Returns false and changes nothing unless in tiny mode 12.
		if (screenMode == 12) {
			Activity activity = ActivityUtils.findActivity(context);
			ViewGroup contentView = activity.findViewById(android.R.id.content);
			contentView.removeView(container);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			addView(container, params);
			screenMode = 10;
			controller.onScreenModeChanged(10);
			return true;
		}
		return false;
	}

	public final boolean exitFullscreen() {
		if (screenMode == 11) {
			Activity activity = ActivityUtils.findActivity(context);
			// The action bar, if present, is shown without its animation before the fullscreen
			// flag is cleared and portrait is forced.
			ActionBar supportActionBar = ActivityUtils.findHostContext(context).getSupportActionBar();
			if (supportActionBar != null) {
				supportActionBar.setShowHideAnimationEnabled(false);
				supportActionBar.show();
			}

			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			ActivityUtils.findActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			ViewGroup contentView = ActivityUtils.findActivity(context).findViewById(android.R.id.content);
			contentView.removeView(container);
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			addView(container, params);
			screenMode = 10;
			controller.onScreenModeChanged(10);
			return true;
		}
		return false;
	}
	public final void start() {
		// Paused 4 resumes to 3 and buffering-paused 6 resumes to 5; completed 7 or error -1
		// reopens the player; states 0, 1, 2, 3 and 5 do nothing.
		if (playState == 4) {
			mediaPlayer.player.start();
			playState = 3;
			controller.onPlayStateChanged(3);
		} else if (playState == 6) {
			mediaPlayer.player.start();
			playState = 5;
			controller.onPlayStateChanged(5);
		} else if (playState == 7 || playState == -1) {
			// reset the player and open it again
			PlayerHolder holder = mediaPlayer;
			try {
				// reset may throw IllegalStateException; it is logged so the reopen still runs.
				holder.player.reset();
			} catch (IllegalStateException e) {
				StringUtils2.logException(e);
			}
			// All six listeners are cleared here and openMediaPlayer2 installs them again.
			holder.preparedListener = null;
			holder.errorListener = null;
			holder.bufferingListener = null;
			holder.completionListener = null;
			holder.videoSizeListener = null;
			holder.seekCompleteListener = null;
			holder.afterReset();
			openMediaPlayer2();
		}
	}

	public final void pause() {
		// Each call moves at most one step: after 3 becomes 4 the second check, which needs 5,
		// cannot match.
		if (playState == 3) {
			mediaPlayer.player.pause();
			playState = 4;
			controller.onPlayStateChanged(4);
		}
		if (playState == 5) {
			mediaPlayer.player.pause();
			playState = 6;
			controller.onPlayStateChanged(6);
		}
	}
	/**
	 * Each callback is created once and installed again on every open.
	 */
	public final PreparedCallback preparedCallback = new PreparedCallback();

	public final boolean available = true;

	public final CompletionCallback completionCallback = new CompletionCallback();

	public final BufferingCallback bufferingCallback = new BufferingCallback();

	public final VideoSizeCallback videoSizeCallback = new VideoSizeCallback();

	public final SeekCompleteCallback seekCallback = new SeekCompleteCallback();

	public final ErrorCallback errorCallback = new ErrorCallback();


	public static final int initialState = 0;

	@Override
	public int getBufferPercentage() {
		return bufferPercentage;
	}

	@Override
	public long getCurrentPosition() {
		// Falls back to 0 when there is no player or the call throws IllegalStateException in the
		// player's current state; getDuration does the same.
		if (mediaPlayer != null) {
			try {
				return mediaPlayer.player.getCurrentPosition();
			} catch (IllegalStateException e) {
				StringUtils2.logException(e);
			}
		}
		return 0L;
	}

	@Override
	public long getDuration() {
		if (mediaPlayer != null) {
			try {
				return mediaPlayer.player.getDuration();
			} catch (IllegalStateException e) {
				StringUtils2.logException(e);
			}
		}
		return 0L;
	}

	private class PreparedCallback implements OnPreparedListener {
		private PreparedCallback() {
		}
		@Override
		public void onPrepared(IMediaPlayer iMediaPlayer) {
			// Reports prepared (2) and then, after starting the player, playing (3), so playback
			// begins as soon as preparation finishes and the controller sees both states in order.
			playState = 2;
			if (controller != null) {
				controller.onPlayStateChanged(playState);
			}
			mediaPlayer.player.start();
			playState = 3;
			if (controller != null) {
				controller.onPlayStateChanged(playState);
			}
		}
	}

	private class CompletionCallback implements  OnCompletionListener {
		private CompletionCallback() {
		}
		@Override
		public void onCompletion(IMediaPlayer iMediaPlayer) {
			// State 7 lets start replay the video.
			playState = 7;
			if (controller != null) {
				controller.onPlayStateChanged(playState);
			}
			container.setKeepScreenOn(false);
		}
	}

	private class BufferingCallback implements OnBufferingUpdateListener {
		private BufferingCallback() {
		}
		@Override
		public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
			bufferPercentage = percent;
		}
	}

	private class VideoSizeCallback implements OnVideoSizeChangedListener {
		private VideoSizeCallback() {
		}
		@Override
		public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
			// A zero width or height is skipped, so the texture view is only resized from a known
			// video size.
			if (width != 0 && height != 0) {
				textureView.adaptVideoSize(width, height);
			}
		}
	}

	private class SeekCompleteCallback implements OnSeekCompleteListener {
		private SeekCompleteCallback() {
		}
		@Override
		public void onSeekComplete(IMediaPlayer iMediaPlayer) {
			// A finished seek is reported as fully buffered.
			bufferPercentage = 100;
		}
	}

	private class ErrorCallback implements OnErrorListener {
		private ErrorCallback() {
		}
		@Override
		public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
			playState = -1;
			if (controller != null) {
				controller.onPlayStateChanged(playState);
			}
			return false;
		}

	}
}
