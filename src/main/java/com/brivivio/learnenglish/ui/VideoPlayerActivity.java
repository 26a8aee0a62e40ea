/*
 * Plays one video series passed in the launching intent under "data", with subtitle display,
 * episode grids, orientation switching and usage events. onCreate wires the views, listeners and
 * PlaybackLifecycleHelper, then starts VideoListLoader. Playback end runs through onCompletion and
 * onPlayComplete, which log timing and then either show the jump dialog or call playNextEpisode.
 * playNextEpisode advances the grid page and episode index, then hands the episode to
 * VideoSubtitleLoader. showSubtitleAndWord draws each subtitle block using the flags set by
 * applySubtitleMode, and toggleOrientation switches between a scrolling portrait layout and a
 * full-screen landscape player.
 */
package com.brivivio.learnenglish.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivivio.learnenglish.BaseActivity;
import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.layout.ExpandableHeightGridView;
import com.brivivio.learnenglish.layout.LockableScrollView;
import com.brivivio.learnenglish.layout.MediaController;
import com.brivivio.learnenglish.layout.VideoView;
import com.brivivio.learnenglish.playback.PlaybackLifecycleHelper;
import com.brivivio.learnenglish.playback.PlaybackListener;
import com.brivivio.learnenglish.subtitle.EpisodeItem;
import com.brivivio.learnenglish.subtitle.SubtitleBlock;
import com.brivivio.learnenglish.subtitle.SubtitleMeta;
import com.brivivio.model.VideoInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Registers itself with videoPlayer as the buffering, completion, info and seek-complete listener,
 * so those callbacks below drive the progress area and the move to the next episode.
 */
public class VideoPlayerActivity extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener {
	static final String TAG = VideoPlayerActivity.class.getSimpleName();

	VideoInfo videoInfo;

	private ImageView coverImage;
	private TextView coverTitle;
	TextView descriptionView;

	private ImageView videoLogo;
	/** 主要内容区域 */
	private View contentMain;
	private View playerContainer = null;

	VideoView videoPlayer;
	private MediaController mediaController;
	private TextView loadRateView;
	TextView downloadRateView, fullVideoTitle, shortVideoTitle;
	LinearLayout fullTabContainer, shortTabContainer;
	View progressArea;

	/**
	 * 视屏布局容器的屏幕高度
	 */
	private int portraitHeight;

	private LockableScrollView scrollView;

	private View fullBackButton, shortBackButton;

	private TextView dragTimeView;
	private PlaybackLifecycleHelper playerHelper;

	private ExpandableHeightGridView fullVideoGrid, shortVideoGrid;
	View shortContentContainer, shortTitleContainer;

	private long savedPosition;

	int tabMargin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Without the serialized VideoInfo the activity shows a toast and finishes before any
		// layout is set, so every view field stays null on that path.
		videoInfo = (VideoInfo) getIntent().getSerializableExtra("data");
		if (videoInfo == null) {
			Toast.makeText(getApplicationContext(), "获取信息失败",
					Toast.LENGTH_LONG).show();
			this.finish();
		} else {
			setContentView(R.layout.activity_videoplayer);

			playerHelper = new PlaybackLifecycleHelper(this);

			fullBackButton = findViewById(R.id.f_back_btn);
			shortBackButton = findViewById(R.id.s_back_btn);
			fullBackButton.setOnClickListener(new VideoCloseClickListener(this));
			shortBackButton.setOnClickListener(new VideoBackClickListener(this));
			videoLogo = (ImageView) findViewById(R.id.video_logo);
			contentMain = findViewById(R.id.content_main);

			tabMargin = getResources().getDimensionPixelSize(
					R.dimen.video_tab_margin);

			videoPlayer = (VideoView) findViewById(R.id.video_player);
			mediaController = (MediaController) findViewById(R.id.controller);
			mediaController.setVideoView(videoPlayer);
			mediaController.setActivityHandler(playerHandler);
			videoPlayer.setMediaController(mediaController);

			progressArea = findViewById(R.id.progress_area);
			downloadRateView = (TextView) findViewById(R.id.download_rate);
			loadRateView = (TextView) findViewById(R.id.load_rate);
			fullVideoTitle = (TextView) findViewById(R.id.full_video_title);
			shortVideoTitle = (TextView) findViewById(R.id.short_video_title);

			shortContentContainer = findViewById(R.id.shortvideo_content_container);
			shortTitleContainer = findViewById(R.id.shortvideo_title_container);

			videoPlayer.setOnBufferingUpdateListener(this);
			videoPlayer.setOnInfoListener(this);
			videoPlayer.setOnCompletionListener(this);
			videoPlayer.setOnSeekCompleteListener(this);
			videoPlayer.setOnPreparedListener(new VideoPreparedListener(this));

			playerContainer = findViewById(R.id.player_container);

			resources = getResources();

			// Player height is width times width/height. For example, a 1080x1920 screen gives a
			// ratio of 0.5625 and a height of 607; that value is kept as portraitHeight for
			// returning from landscape.
			int screenWidth = resources.getDisplayMetrics().widthPixels;
			float hwRatio = (float) screenWidth
					/ resources.getDisplayMetrics().heightPixels;
			int h = (int) (screenWidth * hwRatio);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					screenWidth, h);

			portraitHeight = h;

			playerContainer.setLayoutParams(params);
			// Starts in portrait; 1 means landscape, as toggleOrientation and onKeyDown read it.
			orientationState = 0;
			scrollView = (LockableScrollView) findViewById(R.id.main_scroll_view);

			ImageButton changeOrientation = (ImageButton) findViewById(R.id.mediacontroller_change_orientation);
			changeOrientation.setOnClickListener(new VideoOrientationClickListener(
					this));

			// 偏移时间的提示
			dragTimeView = (TextView) findViewById(R.id.drag_time_view);
			dragTimeView.setVisibility(View.GONE);
			mediaController.setTimeView(dragTimeView);
			subtitleView = (TextView) findViewById(R.id.subtitle);

			wordPopup = findViewById(R.id.word_container);

			fullVideoGrid = (ExpandableHeightGridView) findViewById(R.id.fullvideo_contents);
			fullVideoGrid.setExpanded(true);
			fullVideoAdapter = new VideoNumberAdapter(this, fullVideoItems);
			fullVideoGrid.setAdapter(fullVideoAdapter);

			fullTabContainer = (LinearLayout) findViewById(R.id.tab_contents);

			shortVideoGrid = (ExpandableHeightGridView) findViewById(R.id.shortvideo_contents);
			shortVideoGrid.setExpanded(true);
			shortVideoAdapter = new ShortVideoNumberAdapter(this, shortVideoItems);
			shortVideoGrid.setAdapter(shortVideoAdapter);

			shortTabContainer = (LinearLayout) findViewById(R.id.shotv_tab_contents);

			loadMask = findViewById(R.id.load_mask);

			preMask = findViewById(R.id.pre_mask);
			coverImage = (ImageView) findViewById(R.id.video_cover);
			ImageLoader.getInstance().displayImage(videoInfo.getUrl(),
					coverImage);

			coverTitle = (TextView) findViewById(R.id.cover_title);
			coverTitle.setText(videoInfo.getName());

			descriptionView = (TextView) findViewById(R.id.video_description);

			// The three subtitle option views carry their mode number as a string tag, matching
			// the indexes of tabTitles; updateSubtitleTabs rewrites the tags of views 1 and 2.
			subtitleViews.add((TextView) findViewById(R.id.main_subtitle));
			subtitleViews.get(0).setTag("0");
			subtitleViews.add((TextView) findViewById(R.id.subtitle1));
			subtitleViews.get(1).setTag("1");
			subtitleViews.add((TextView) findViewById(R.id.subtitle2));
			subtitleViews.get(2).setTag("2");

			for (int i = 0; i < 3; i++) {
				TextView tv = subtitleViews.get(i);
				tv.setOnClickListener(new VideoSubtitleClickListener(this));
			}

			playerHelper.register(playbackCallback);

			// Below API 17 the progress and rate views are hidden from the start.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
				progressArea.setVisibility(View.GONE);
				downloadRateView.setVisibility(View.GONE);
				loadRateView.setVisibility(View.GONE);
			}

			// 加载目录
			new VideoListLoader(VideoPlayerActivity.this).execute(new String[0]);
		}
	}

	/**
	 * Given to mediaController in onCreate, so it must exist before onCreate runs; field
	 * initialization guarantees that.
	 */
	public Handler playerHandler = new VideoPlayerHandler(this);

	// 0 双语; 1 英; 2 无
	int subtitleMode = 0;

	Resources resources;
	private TextView subtitleView;

	View wordPopup;

	View loadMask;
	View preMask;

	private String primaryVideoUrl = "http://svc.cp.pptv.com/svc/m3u8player/pl/0a2dnqeYpaKcn6aL4K0.m3u8";
	private String backupVideoUrl = "http://svc.cp.pptv.com/svc/m3u8player/pl/0a2dnqeYpaKcn6aL4K0.m3u8";
	private String coverImageUrl = "http://images.example/static/img/test.png";

	private boolean showEnglishSubtitle = true;
	private boolean showChineseSubtitle = true;

	/*
	 * GridView 界面数据定义
	 */
	VideoNumberAdapter fullVideoAdapter;
	ShortVideoNumberAdapter shortVideoAdapter;
	int orientationState = 0;
	static final String[] tabTitles = { "双语", "英", "无" };
	ArrayList<SubtitleBlock> tabCache = new ArrayList<SubtitleBlock>();
	ArrayList<TextView> subtitleViews = new ArrayList<TextView>();

	EpisodeItem currentEpisode = null;

	/**
	 * Fills views 1 and 2 with the two modes other than active, in ascending order. For example,
	 * active 1 gives tags "0" and "2"; active 0 gives "1" and "2". This assumes three views, so
	 * the mode number never runs past tabTitles.
	 */
	void updateSubtitleTabs(int active) {
		int title = 0;
		for (int i = 1; i < subtitleViews.size(); i++) {
			if (title == active) {
				title++;
			}
			TextView tv = subtitleViews.get(i);
			tv.setTag(title + "");
			tv.setText(tabTitles[title]);
			title++;
		}
	}

	/**
	 * View 0, the main subtitle option, is left as it is; only the two alternatives follow
	 * subtitlesVisible.
	 */
	final void refreshSubtitleVisibility() {
		for (int i = 1; i < subtitleViews.size(); i++) {
			if (subtitlesVisible) {
				subtitleViews.get(i).setVisibility(View.VISIBLE);
			} else {
				subtitleViews.get(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Mode 1 shows only the English part and mode 2 shows neither. Any value outside 0..2 leaves
	 * both flags as they were.
	 */
	final void applySubtitleMode() {
		switch (subtitleMode) {
            // Mode 0 turns both languages on.
            case 0:
                this.showEnglishSubtitle = true;
                this.showChineseSubtitle = true;
                break;
            case 1:
                this.showEnglishSubtitle = true;
                this.showChineseSubtitle = false;
                break;
            case 2:
                this.showEnglishSubtitle = false;
                this.showChineseSubtitle = false;
                break;
        }
	}

	/**
	 * Marks v as the active full-series page tab and puts the previously active one back to normal
	 * colours. A null v changes nothing, including the stored selection.
	 */
	void selectFullTab(View v) {
		if (v == null) {
			return;
		}

		if (selectedFullTab != null) {
			selectedFullTab.findViewById(R.id.tab_line).setBackgroundResource(
					R.color.common_background);
			((TextView) selectedFullTab.findViewById(R.id.tab_content))
					.setTextColor(resources
							.getColor(R.color.v_tab_num_color));
		}

		v.findViewById(R.id.tab_line).setBackgroundResource(
				R.color.v_tab_num_color_active);
		((TextView) v.findViewById(R.id.tab_content))
				.setTextColor(resources
						.getColor(R.color.v_tab_num_color_active));

		selectedFullTab = v;
	}

	private View selectedFullTab = null;
	private View selectedShortTab = null;

	/**
	 * Same as selectFullTab but tracks the short-video tab row separately, so the two rows keep
	 * independent selections.
	 */
	void selectShortTab(View v) {
		if (v == null) {
			return;
		}

		if (selectedShortTab != null) {
			selectedShortTab.findViewById(R.id.tab_line).setBackgroundResource(
					R.color.common_background);
			((TextView) selectedShortTab.findViewById(R.id.tab_content))
					.setTextColor(resources
							.getColor(R.color.v_tab_num_color));
		}

		v.findViewById(R.id.tab_line).setBackgroundResource(
				R.color.v_tab_num_color_active);
		((TextView) v.findViewById(R.id.tab_content))
				.setTextColor(resources
						.getColor(R.color.v_tab_num_color_active));

		selectedShortTab = v;
	}

	/**
	 * Rebuilds subtitleView from scratch for one block. Chinese text is appended only when the
	 * English text is non-empty, and after all English lines.
	 */
	void showSubtitleAndWord(SubtitleBlock meta) {
		subtitleView.setText("");

		if (meta != null && meta.english != null && meta.english.length() != 0) {
			if (showEnglishSubtitle) {
				String[] parts = meta.english.split("\n");

				Pattern pattern;
				Matcher matcher;

				for (String part : parts) {
					String line = part.trim();

					// Splits a line at its first marked word. For example, "I &#like#& it" gives
					// before "I ", word "like", after " it". The loop then matches again on the
					// remainder, so each marked word in the line is coloured in turn.
					pattern = Pattern.compile("(.*?)&#(.*?)#&(.*)");
					matcher = pattern.matcher(line);

					// 高亮 &#...#& 包围的单词
					while (matcher.find()) {
						String before = matcher.group(1);
						String word = matcher.group(2);

						String after = matcher.group(3);
						subtitleView.append(before);
						subtitleView.append(Html
								.fromHtml("<font color='#FEC036'>" + word
										+ "</font>"));

						line = after;

						matcher = pattern.matcher(line);
					}

					subtitleView.append(line + "\n");
				}

				// Only the first word entry is shown. Removing hideWordTask before posting it
				// again restarts the 2000 ms timer, so a new word gets its full display time.
				if (meta.words.size() > 0) {
					SubtitleMeta info = (SubtitleMeta) meta.words.get(0);
					TextView wordContent = ((TextView) wordPopup
							.findViewById(R.id.word_content));
					TextView wordExplanation = ((TextView) wordPopup
							.findViewById(R.id.word_explanation));
					String word = info.description;
					String explanation = "";

					// The greedy first group splits at the last "::". For example, "a::b::c"
					// yields "c". With no "::" the explanation stays empty.
					Pattern explanationPattern = Pattern.compile("(.*)::(.*)");
					Matcher explanationMatcher = explanationPattern.matcher(info.translation);
					if (explanationMatcher.find()) {
						explanation = explanationMatcher.group(2);
					}

					wordContent.setText(word);
					wordExplanation.setText(explanation);
					wordHandler.removeCallbacks(hideWordTask);
					wordPopup.setVisibility(View.VISIBLE);
					wordHandler.postDelayed(hideWordTask, 2000);
				}
			}
			if (showChineseSubtitle && meta.chinese != null) {
				subtitleView.append(meta.chinese);
			}
		}
	}

	private Handler wordHandler = new Handler();
	private Runnable hideWordTask = new VideoHideNotifyRunnable(this);

	/**
	 * Linear search by episode number string; returns the first match or null.
	 */
	EpisodeItem findEpisode(String number) {
		for (int i = 0; i < fullEpisodes.size(); i++) {
			if (fullEpisodes.get(i).num
					.equals(number)) {
				return fullEpisodes.get(i);
			}
		}
		return null;
	}

	/**
	 * Returns the entry after the one numbered number, or null when that number is absent or is
	 * the last entry.
	 */
	private EpisodeItem findNextEpisode(String number) {
		for (int i = 0; i < fullEpisodes.size(); i++) {
			if (fullEpisodes.get(i).num
					.equals(number) && i+1 < fullEpisodes.size()) {
				return fullEpisodes.get(i + 1);

			}
		}
		return null;
	}

	/**
	 * Replaces the grid contents with one page of episode numbers; page must be a key of
	 * fullPageMap, or addAll receives null and throws.
	 */
	void loadFullPage(int page) {
		fullVideoItems.clear();
		fullVideoItems.addAll(fullPageMap.get(page));
		fullVideoAdapter.notifyDataSetChanged();
	}
	void loadShortPage(int page) {
		shortVideoItems.clear();
		shortVideoItems.addAll(shortPageMap.get(page));
		shortVideoAdapter.notifyDataSetChanged();
	}

	/** 当前播放的集数 */
	int currentVideoIndex = -1;

	/**
	 * Cleared to -1 by playNextEpisode each time it moves on.
	 */
	int pendingIndex = -1;

	int lastPlayedIndex = 0;

	Handler uiHandler = new Handler();

	Runnable progressTask = new VideoProgressRunnable(this);

	/**
	 * Reads the stored level from the "learnenglish" preferences, defaulting to 1 when none is
	 * saved.
	 */
	final int getChoosedLevel() {
		SharedPreferences preferences = this.getSharedPreferences(
				"learnenglish", Context.MODE_PRIVATE);
		return preferences.getInt("choosedLevel", 1);
	}

	/**
	 * Outside touches don't close the dialog, so one of its two buttons must be chosen. Removing
	 * progressTask keeps an earlier post from firing while the dialog is up.
	 */
	private void showJumpDialog() {
		Dialog dialog = new Dialog(this, R.style.CheckDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.dialog_jump);
		dialog.show();

		Button flush = (Button) dialog.findViewById(R.id.gotoTest);
		Button next = (Button) dialog.findViewById(R.id.gotoNext);

		next.setOnClickListener( new VideoPlayNextClickListener(this, dialog) );

		flush.setOnClickListener( new VideoEnterPracticeClickListener(this, dialog) );

		uiHandler.removeCallbacks(progressTask);
	}

	/**
	 * 当前页已无下一集时切换到下一个选项卡，没有下一页时返回 false
	 */
	private boolean tryAdvanceTab() {
		// Returns true without changing anything when the current episode has a successor on the
		// visible page, or when it is not on the page at all.
		boolean advanced = true;
		boolean hasNextEpisode = true;
		for (int i = 0; i < fullVideoItems.size(); i++) {
			if (fullVideoItems.get(i) == currentVideoIndex) {
				hasNextEpisode = i + 1 < fullVideoItems.size();
			}
		}
		if (!hasNextEpisode) {
			try {
				// The tab's tag holds its page number. A null selectedFullTab or a non-numeric tag
				// lands in the catch and counts as no next page.
				int currentTab = Integer.parseInt(selectedFullTab.getTag().toString());
				Log.e(TAG,"当前Tab mcurrentTab="+currentTab);

				Set<Integer> keys = new TreeSet<Integer>(fullPageMap.keySet());
				// Pages are assumed to be numbered 0..size-1. For example, with three pages, tab 2
				// gives 2 >= 2, so there is no next page; tab 1 selects child 2 and loads page 2.
				if (currentTab >= keys.size() - 1) {
					advanced = false;
				} else {
					selectFullTab(fullTabContainer.getChildAt(currentTab + 1));
					currentTab++;
					loadFullPage(currentTab);
				}
			} catch (Exception e) {
				advanced = false;
			}
		}
		return advanced;
	}

	/**
	 * Reports whole minutes since playTime, using integer division, so 150000 ms counts as 2.
	 * Zeroing playTime keeps onStop from reporting the same session again.
	 */
	void onPlayComplete() {
		Map<String, String> v = new HashMap<String, String>();
		v.put("name", videoInfo.getName());
		v.put("index", currentVideoIndex + "集");
		v.put("state", "play complete");
		int currentPlayedTime = (int) ((SystemClock.elapsedRealtime() - playTime) / (60 * 1000));
		playTime = 0;
		MobclickAgent.onEventValue(this, "play during", v,
				currentPlayedTime);

		if (isHasPractice) {
			MobclickAgent.onEvent(this, "popupDialog");
			showJumpDialog();
		} else {
			playNextEpisode();
		}
	}



	/**
	 * Starts at construction time, so the first completion measures from when the activity was
	 * created.
	 */
	long lastCompletionTime = System.currentTimeMillis();
	long currentCompletionTime = 0;

	@Override
	public void onCompletion(MediaPlayer mp) {

		currentCompletionTime = System.currentTimeMillis();
		// Seconds since the previous completion, put into one of six buckets. For example, 45 s
		// goes to the second and 200 s to the fourth; a negative gap from a clock change falls to
		// the last branch.
		int offset = (int) ((currentCompletionTime - lastCompletionTime) / 1000);
		lastCompletionTime = System.currentTimeMillis();

		if (offset >= 0 && offset <= 10) {
			MobclickAgent.onEvent(this, "tenSeconds");
		} else if (offset > 10 && offset <= 60) {
			MobclickAgent.onEvent(this, "oneMinute");
		} else if (offset > 60 && offset <= 180) {
			MobclickAgent.onEvent(this, "threeMinutes");
		} else if (offset > 180 && offset <= 600) {
			MobclickAgent.onEvent(this, "tenMinutes");
		} else if (offset > 600 && offset <= 30*60) {
			MobclickAgent.onEvent(this, "thirtyMinutes");
		} else {
			MobclickAgent.onEvent(this, "gtHalfHours");
		}
		System.out.println("VideoPlayerActivity.onCompletion() isHasPractice = "+ isHasPractice);

		onPlayComplete();

	}

	long playTime = 0;

	/**
	 * When no next page exists, only progressTask is posted and playback state is left
	 * untouched. Otherwise currentVideoIndex moves first, so the adapter refresh that follows
	 * marks the new episode. If no next episode is found, the index stays the same and
	 * currentEpisode is passed to the loader as null.
	 */
	void playNextEpisode() {
		if (!tryAdvanceTab()) {
			uiHandler.post(progressTask);
			return;
		}

		// Resets the pending choice before moving on.
		pendingIndex = -1;

		currentEpisode = findNextEpisode(currentVideoIndex + "");

		if (currentEpisode != null) {
			currentVideoIndex = Integer.parseInt(currentEpisode.num);
		}

		Log.e(TAG, "当前播放视屏 mCurrentVideoIndex = " + currentVideoIndex);

		fullVideoAdapter.notifyDataSetChanged();
		shortVideoAdapter.notifyDataSetChanged();
		// Stops the current stream before the loader starts the next one, and shows the loading
		// text meanwhile.
		videoPlayer.stopVideo();
		progressArea.setVisibility(View.VISIBLE);
		downloadRateView.setVisibility(View.VISIBLE);
		downloadRateView.setText("正在努力加载,请稍后...");

		lastPlayedIndex = currentVideoIndex;

		// Marks the start of the new session for the minute count reported by onPlayComplete or
		// onStop.
		playTime = SystemClock.elapsedRealtime();
		new VideoSubtitleLoader(this).execute(currentEpisode);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Reports only a session that playNextEpisode started and onPlayComplete has not already
		// reported.
		if (playTime > 0) {
			Map<String, String> v = new HashMap<String, String>();
			v.put("name", videoInfo.getName());
			v.put("index", currentVideoIndex + "集");
			v.put("state", "quit play");
			int currentPlayedTime = (int) ((SystemClock
					.elapsedRealtime() - playTime) / (60 * 1000));
			playTime = 0;
			MobclickAgent.onEventValue(this, "play during", v,
					currentPlayedTime);

		}

	}


	/**
	 * Returns null only when shortEpisodes is null; an index outside the list throws.
	 */
	final EpisodeItem episodeAt(int index) {
		return shortEpisodes == null ? null : shortEpisodes.get(index);
	}

	final void logEpisodes() {
		for (EpisodeItem ei : fullEpisodes) {
			Log.e(TAG, ei.num);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In landscape, Back returns to portrait and consumes the key instead of leaving the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && orientationState == 1) {
			toggleOrientation();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	final void toggleOrientation() {
		RelativeLayout.LayoutParams params;
		RelativeLayout.LayoutParams logoParams;
		if (orientationState == 0) {
			contentMain.setVisibility(View.GONE);
			subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			// Display metrics are read before the rotation takes effect, so height and width are
			// swapped. For example, 1080x1920 portrait gives a 1920x1080 container.
			int w = resources.getDisplayMetrics().heightPixels;
			int h = resources.getDisplayMetrics().widthPixels;
			params = new RelativeLayout.LayoutParams(w, h);
			logoParams = new RelativeLayout.LayoutParams(
					resources
							.getDimensionPixelSize(R.dimen.video_logo_landsacpe_width),
					resources
							.getDimensionPixelSize(R.dimen.video_logo_landsacpe_height));

			logoParams.setMargins(
					0,
					resources
							.getDimensionPixelSize(R.dimen.video_logo_landsacpe_top_margin),
					0, 0);
			orientationState = 1;
			// Locks the outer scroll view so the full-screen player cannot scroll away.
			scrollView.setScrollingEnabled(false);
		} else {
			contentMain.setVisibility(View.VISIBLE);
			subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

			// Restores the height computed in onCreate rather than recomputing it from the rotated
			// metrics.
			params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, portraitHeight);
			logoParams = new RelativeLayout.LayoutParams(
					resources
							.getDimensionPixelSize(R.dimen.video_logo_portrait_width),
					resources
							.getDimensionPixelSize(R.dimen.video_logo_portrait_height));
			logoParams.setMargins(0, resources
					.getDimensionPixelSize(R.dimen.video_logo_portrait_top_margin),
					0, 0);
			orientationState = 0;
			scrollView.setScrollingEnabled(true);
		}
		Log.e(TAG, "mOrientation = " + orientationState);
		// Both layouts are applied after the branch, so each state sets container and logo
		// together.
		playerContainer.setLayoutParams(params);
		videoLogo.setLayoutParams(logoParams);

	}

	/**
	 * 全集 Grid 视频列表项
	 */
	private ArrayList<Integer> fullVideoItems = new ArrayList<Integer>();
	/**
	 * 精剪 Grid 视频列表项
	 */
	private ArrayList<Integer> shortVideoItems = new ArrayList<Integer>();

	ArrayList<EpisodeItem> fullEpisodes = new ArrayList<EpisodeItem>();
	ArrayList<EpisodeItem> shortEpisodes = new ArrayList<EpisodeItem>();
	int averageWordCount = 0;
	int totalWordCount = 0;
	/**
	 * Page number to episode numbers for the full-series grid; loadFullPage copies one entry into
	 * fullVideoItems, and tryAdvanceTab counts its keys.
	 */
	HashMap<Integer, ArrayList<Integer>> fullPageMap = new HashMap<Integer, ArrayList<Integer>>();
	HashMap<Integer, ArrayList<Integer>> shortPageMap = new HashMap<Integer, ArrayList<Integer>>();
	
	private boolean wasPlayingOnPause = false;

	@Override
	public void onPause() {
		super.onPause();

		// The position is saved only while the player is visible and videoPlayer.isPlaying()
		// holds. The helper's unregister() runs only when the activity is really going away.
		if (this.videoPlayer.getVisibility() == View.VISIBLE && this.videoPlayer.isPlaying()) {
			wasPlayingOnPause = true;
			savedPosition = this.videoPlayer.getCurrentPosition();
		}

		if (this.isFinishing()) {
			this.playerHelper.unregister();
		}
	}

	@Override
	public void onResume() {
		// Seeks back to the position saved in onPause, once; the flag is cleared so later resumes
		// do not repeat the seek.
		if (wasPlayingOnPause) {
			wasPlayingOnPause = false;
			videoPlayer.seekTo(savedPosition);
		}
		super.onResume();
	}

	private PlaybackListener playbackCallback = new VideoScreenStateListener(this);

	Integer sourceSubtitleType,destSubtitleType;

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// Each update shows the percentage and hides the progress area.
		loadRateView.setText(percent + "%");
		progressArea.setVisibility(View.GONE);
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		Log.v("Main Video Player Activity",
				mp.getCurrentPosition() + ":" + mp.getDuration());
	}

	int currentChoosedIndex = -1;

	int screenOffPlayState;

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {

		Log.e("onInfo", "onInfo: (" + what + ", " + extra + ")");

		// Returning false reports the event as not handled.
		switch (what) {
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			// Pauses and shows the empty rate views only when something was playing; buffering end
			// restarts playback whether or not this pause happened.
			if (this.videoPlayer.isPlaying()) {
				this.videoPlayer.pause();
				progressArea.setVisibility(View.VISIBLE);
				downloadRateView.setText("");
				loadRateView.setText("");
				downloadRateView.setVisibility(View.VISIBLE);
				loadRateView.setVisibility(View.VISIBLE);
			}
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			this.videoPlayer.start();
			progressArea.setVisibility(View.GONE);
			downloadRateView.setVisibility(View.GONE);
			loadRateView.setVisibility(View.GONE);
			break;
		}

		return false;
	}

	/**
	 * Applies to subtitle options 1 and 2 only, through refreshSubtitleVisibility.
	 */
	boolean subtitlesVisible = false;

	/**
	 * Chooses in onPlayComplete between showing the jump dialog and moving straight to the next
	 * episode.
	 */
	boolean isHasPractice=false;
	
}
