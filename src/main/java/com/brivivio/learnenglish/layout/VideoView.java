/*
 * Wraps a MediaPlayer that is built only once both a URI and a surface holder exist; setVideoURI
 * or the surface callback trigger openVideo, and the player then prepares asynchronously. Until it
 * is prepared, start, pause and seekTo only record what the caller asked for in targetState and
 * seekWhenPrepared, and every direct player call is guarded by isVideoPrepared. The attached
 * MediaController reads position, duration and buffer through PlaybackControl and is disabled
 * while preparing. User listeners are stored here and called from the internal listener objects or
 * from onBufferingUpdate.
 */
package com.brivivio.learnenglish.layout;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * 播放视频的 SurfaceView，包装 MediaPlayer。
 * 状态: -1 出错, 0 空闲, 1 准备中, 2 已准备, 3 播放, 4 暂停, 5 播放完, 6 挂起, 7 恢复。
 * 播放器在 surface 建好后(SurfaceCallback)才打开，准备好后由 PreparedListener 或
 * SurfaceCallback 按 targetState 开始播放。
 */
public class VideoView extends SurfaceView implements PlaybackControl, MediaPlayer.OnBufferingUpdateListener {
	Context context;
	Uri uri;
	SurfaceHolder surfaceHolder = null;
	MediaPlayer mediaPlayer = null;
	MediaController mediaController;

	/**
	 * currentState is what the player is doing now; targetState is what the caller last asked for,
	 * kept across preparation and re-opening.
	 */
	int currentState = 0;
	int targetState = 0;
	boolean errorOccurred = false;

	int videoWidth, videoHeight;
	int surfaceWidth, surfaceHeight;
	/** 准备好后要跳到的位置，0 表示没有 */
	long seekWhenPrepared;
	private int bufferPercentage;

	private SurfaceCallback surfaceCallback = new SurfaceCallback(this);
	private PreparedListener preparedListener = new PreparedListener(this);
	private VideoSizeListener sizeListener = new VideoSizeListener(this);
	private CompletionListener completionListener = new CompletionListener(this);
	private ErrorListener errorListener = new ErrorListener(this);

	MediaPlayer.OnPreparedListener onPreparedListener;
	MediaPlayer.OnCompletionListener onCompletionListener;
	MediaPlayer.OnErrorListener onErrorListener;
	private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
	private MediaPlayer.OnInfoListener onInfoListener;
	private MediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

	public VideoView(Context context) {
		super(context);
		initVideoView(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initVideoView(context);
	}

	public VideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initVideoView(context);
	}

	private void initVideoView(Context ctx) {
		this.context = ctx;
		getHolder().addCallback(surfaceCallback);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/**
	 * 保持视频宽高比：按视频尺寸缩小较长的一边。
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize starts from the video's own size and lets the parent's measure spec
		// override it.
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if (videoWidth > 0 && videoHeight > 0) {
			// Compares the aspect ratios by cross-multiplying; for a 1920x1080 video in a
			// 1000x1000 box, 1920*1000 > 1000*1080, so the height becomes 1000*1080/1920 = 562.
			if (videoWidth * height > width * videoHeight) {
				height = width * videoHeight / videoWidth;
			} else if (videoWidth * height < width * videoHeight) {
				width = height * videoWidth / videoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	public void setVideoPath(String path) {
		setVideoURI(path == null ? null : Uri.parse(path));
	}

	/** null 只清掉地址，不再打开播放器 */
	public void setVideoURI(Uri uri) {
		this.uri = uri;
		openVideo();
		requestLayout();
		invalidate();
	}

	/** 新加载的视频从头播放，丢掉上一个视频留下的跳转位置 */
	public void setFirstLoad(boolean firstLoad) {
		if (firstLoad) {
			seekWhenPrepared = 0;
		}
	}

	/**
	 * 有地址且 surface 已建好时新建播放器并异步准备；否则等 surfaceCreated 再调用。
	 */
	void openVideo() {
		if (uri == null || surfaceHolder == null) {
			return;
		}
		// Drops any previous player but keeps targetState, so a start requested before the surface
		// existed still applies once the new player is prepared.
		release(false);
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(preparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(sizeListener);
			mediaPlayer.setOnCompletionListener(completionListener);
			mediaPlayer.setOnErrorListener(errorListener);
			mediaPlayer.setOnBufferingUpdateListener(this);
			mediaPlayer.setOnInfoListener(onInfoListener);
			mediaPlayer.setOnSeekCompleteListener(onSeekCompleteListener);
			// Reset with each new player so getBufferPercentage does not report the previous
			// video's progress.
			bufferPercentage = 0;
			mediaPlayer.setDataSource(context, uri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// Returns at once; the prepared listener runs later and moves the state on from 1.
			mediaPlayer.prepareAsync();
			currentState = 1;
			if (mediaController != null) {
				// Controls stay off while preparing, because every PlaybackControl call would hit
				// the unprepared guards.
				mediaController.setEnabled(false);
			}
		} catch (IOException | IllegalArgumentException ex) {
			Log.w("VideoView", "Unable to open content: " + uri, ex);
			currentState = -1;
			targetState = -1;
			// Routed through the same error path as player errors, so the error listener or the
			// default dialog handles a bad source too.
			errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

	public void setMediaController(MediaController controller) {
		if (mediaController != null) {
			// The previous controller is hidden so it does not keep its progress loop running for
			// this view.
			mediaController.hide();
		}
		mediaController = controller;
		if (mediaController != null) {
			// A controller attached mid-preparation starts disabled.
			mediaController.setEnabled(isVideoPrepared());
		}
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
		onPreparedListener = l;
	}

	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		onCompletionListener = l;
	}

	/** 返回 true 的错误监听器替代默认的错误对话框 */
	public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
		onErrorListener = l;
	}

	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
		onBufferingUpdateListener = l;
	}

	public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
		onInfoListener = l;
	}

	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener l) {
		onSeekCompleteListener = l;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Stored for getBufferPercentage, then passed on to the user listener if one is set.
		bufferPercentage = percent;
		if (onBufferingUpdateListener != null) {
			onBufferingUpdateListener.onBufferingUpdate(mp, percent);
		}
	}

	/**
	 * 释放播放器；clearTargetState 为 true 时连目标状态一起清掉。
	 */
	void release(boolean clearTargetState) {
		if (mediaPlayer != null) {
			// reset comes before release and the reference is nulled, so isVideoPrepared turns
			// false at once.
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
			currentState = 0;
			if (clearTargetState) {
				targetState = 0;
			}
		}
	}

	/** 停止播放并释放播放器，地址保留 */
	public void stopVideo() {
		if (mediaPlayer != null) {
			mediaPlayer.stop();
		}
		// Clearing targetState drops any pending start, so re-opening later does not begin
		// playback by itself.
		release(true);
	}

	/** 挂起的播放器在新 surface 上接着播放，其余情况重新打开 */
	void resume() {
		if (mediaPlayer != null && currentState == 6) {
			// State 4 makes isVideoPrepared true again, so start() can resume the same player at
			// its old position.
			currentState = 4;
			start();
		} else {
			openVideo();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 点一下视频显示或隐藏控制条
		if (isVideoPrepared() && mediaController != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (mediaController.isShowing()) {
				mediaController.hide();
			} else {
				mediaController.show();
			}
		}
		// Returning false means this view takes only ACTION_DOWN of each gesture, which is all the
		// toggle needs.
		return false;
	}

	/** 未准备好时只记下目标状态，准备好后再开始 */
	@Override
	public void start() {
		if (isVideoPrepared()) {
			mediaPlayer.start();
			currentState = 3;
		}
		// Recorded even when nothing was started, so preparation can begin playback later.
		targetState = 3;
	}

	@Override
	public void pause() {
		// A prepared but not playing player keeps its current state; only the target changes.
		if (isVideoPrepared() && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			currentState = 4;
		}
		targetState = 4;
	}

	@Override
	public long getDuration() {
		if (isVideoPrepared()) {
			return mediaPlayer.getDuration();
		}
		// -1 signals no duration yet; MediaController skips its update for values not above 0.
		return -1;
	}

	@Override
	public long getCurrentPosition() {
		if (isVideoPrepared()) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	/** 未准备好时记下位置，准备好后再跳 */
	@Override
	public void seekTo(long msec) {
		if (isVideoPrepared()) {
			// A direct seek also clears any stored seek so it is not repeated after a later
			// preparation.
			mediaPlayer.seekTo((int) msec);
			seekWhenPrepared = 0;
		} else {
			seekWhenPrepared = msec;
		}
	}

	@Override
	public boolean isPlaying() {
		return isVideoPrepared() && mediaPlayer.isPlaying();
	}

	@Override
	public int getBufferPercentage() {
		// 0 when no player exists, otherwise the last value reported during buffering.
		return mediaPlayer != null ? bufferPercentage : 0;
	}

	/** 播放器已准备好(没有出错、空闲或准备中) */
	public boolean isVideoPrepared() {
		// States 2 to 7 count as prepared, including completed and suspended.
		return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
	}
}
