/*
 * Inflates the controller layout into itself and drives it from its own Handler: show makes it
 * visible, starts a progress loop that re-posts itself about once a second, and schedules an
 * auto-hide. The loop reads position, duration and buffer from the PlaybackControl set by
 * setVideoView, and stops when the bar is hidden or while dragging is true. The play/pause button
 * toggles the player and restarts the hide timer.
 */
package com.brivivio.learnenglish.layout;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.util.TimeFormatter;

/**
 * 播放器布局里的控制条：播放/暂停、进度条(0..1000)、当前时间和总时长、横竖屏切换按钮。
 * progressHandler 的消息 1 隐藏控制条，消息 2 刷新进度；拖到末尾时向 playbackHandler 发消息 0。
 */
public class MediaController extends FrameLayout implements View.OnClickListener, Handler.Callback {
	/**
	 * Milliseconds before the bar hides itself after show() or a button tap.
	 */
	private static final int defaultTimeout = 3000;
	private static final int FADE_OUT = 1;
	static final int SHOW_PROGRESS = 2;

	PlaybackControl player;
	/**
	 * Last positive duration read from the player; it is left unchanged while the player reports
	 * none.
	 */
	long duration;
	/**
	 * While true, setProgress leaves the bar alone and the once-a-second refresh stops re-posting
	 * itself.
	 */
	boolean dragging;
	boolean instantSeeking = false;
	/** 设了时间提示视图后拖动时在它上面显示时间，而不是显示控制条 */
	boolean showInfoView = false;
	TextView infoView;
	TextView currentTimeView, endTimeView;
	AudioManager audioManager;
	Handler progressHandler = new Handler(this);
	Handler playbackHandler;

	private boolean showing;
	private ImageButton pauseButton;
	private SeekBar progressBar;

	public MediaController(Context context) {
		super(context);
		initController(context);
	}

	public MediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		initController(context);
	}

	private void initController(Context context) {
		LayoutInflater.from(context).inflate(R.layout.mediacontroller, this);
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		pauseButton = (ImageButton) findViewById(R.id.mediacontroller_play_pause);
		pauseButton.setOnClickListener(this);
		progressBar = (SeekBar) findViewById(R.id.mediacontroller_seekbar);
		progressBar.setOnSeekBarChangeListener(new ControllerSeekListener(this));
		progressBar.setMax(1000);
		currentTimeView = (TextView) findViewById(R.id.mediacontroller_time_current);
		endTimeView = (TextView) findViewById(R.id.mediacontroller_time_total);
		// Starts hidden, which matches showing being false.
		setVisibility(View.GONE);
	}

	public void setVideoView(VideoView videoView) {
		player = videoView;
		updatePausePlay();
	}

	public void setActivityHandler(Handler handler) {
		playbackHandler = handler;
	}

	public void setTimeView(TextView v) {
		infoView = v;
		// Passing null turns the time-hint view off again.
		showInfoView = v != null;
	}

	public void show() {
		show(defaultTimeout);
	}

	/** timeout 为 0 时一直显示，直到 hide() */
	public void show(int timeout) {
		if (!showing) {
			setVisibility(View.VISIBLE);
			showing = true;
		}
		updatePausePlay();
		progressHandler.sendEmptyMessage(SHOW_PROGRESS);
		// Dropping the pending fade-out first means every show restarts the full timeout rather
		// than keeping an earlier, shorter one.
		progressHandler.removeMessages(FADE_OUT);
		if (timeout != 0) {
			progressHandler.sendEmptyMessageDelayed(FADE_OUT, timeout);
		}
	}

	public void hide() {
		if (showing) {
			// Removing the pending refresh ends the progress loop while hidden.
			progressHandler.removeMessages(SHOW_PROGRESS);
			setVisibility(View.GONE);
			showing = false;
		}
	}

	public boolean isShowing() {
		return showing;
	}

	@Override
	public void setEnabled(boolean enabled) {
		// FrameLayout does not pass setEnabled on to its children, so the button and the bar are
		// switched here by hand.
		pauseButton.setEnabled(enabled);
		progressBar.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case FADE_OUT:
			hide();
			break;
		case SHOW_PROGRESS:
			long pos = setProgress();
			if (!dragging && showing) {
				// Waits until the next whole second of playback: at position 12340 ms the delay is
				// 1000 - 340 = 660 ms.
				progressHandler.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000 - (pos % 1000));
				updatePausePlay();
			}
			break;
		}
		return true;
	}

	/** 按播放位置设置进度条和两个时间，返回当前位置 */
	private long setProgress() {
		// Returns 0 without touching the views when no player is set or the user is dragging.
		if (player == null || dragging) {
			return 0;
		}
		long position = player.getCurrentPosition();
		long total = player.getDuration();
		if (total > 0) {
			duration = total;
			// Scales to the bar's 0..1000 range with long arithmetic: 30000 ms of 120000 ms gives
			// 250. Skipped when the duration is -1 or 0, as VideoView reports before it is
			// prepared.
			progressBar.setProgress((int) (1000L * position / total));
			// The buffer percentage, 0..100, is multiplied by 10 to fit the same 0..1000 range.
			progressBar.setSecondaryProgress(player.getBufferPercentage() * 10);
			currentTimeView.setText(TimeFormatter.formatTime(position));
			endTimeView.setText(TimeFormatter.formatTime(total));
		}
		return position;
	}

	private void updatePausePlay() {
		// Shows the play icon whenever no player is set or it is not playing.
		if (player != null && player.isPlaying()) {
			pauseButton.setImageResource(android.R.drawable.ic_media_pause);
		} else {
			pauseButton.setImageResource(android.R.drawable.ic_media_play);
		}
	}

	/** 播放/暂停按钮 */
	@Override
	public void onClick(View v) {
		if (player.isPlaying()) {
			player.pause();
		} else {
			player.start();
		}
		updatePausePlay();
		show(defaultTimeout);
	}
}
