/*
 * Drives VideoPlayerActivity under Robolectric against an AtsServer started fresh for each test.
 * open() stores the word level and launches the player with a VideoInfo extra. playable()
 * registers 20-second fake media for every listed episode and fires the surface callbacks. tap()
 * clicks a numbered grid cell and advances the main looper. The tests then move the fake clock
 * with idle() to reach subtitle times, completion dialogs and the practice screen. Two tests check
 * the time-range parser and the episode comparator on their own.
 */
package com.brivivio.learnenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.brivivio.learnenglish.R;
import com.brivivio.learnenglish.TestSupport;
import com.brivivio.learnenglish.layout.VideoView;
import com.brivivio.learnenglish.subtitle.EpisodeItem;
import com.brivivio.learnenglish.subtitle.SubtitleBlock;
import com.brivivio.learnenglish.subtitle.Timecode;
import com.brivivio.learnenglish.util.CommonUtils;
import com.brivivio.model.VideoInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.AtsServer;

/** The video player against the stub server: series 11 (老友记) has 12 episodes and 3 clips at level 1. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
	/**
	 * Started in startServer and stopped in stopServer, so anything the server keeps, such as
	 * feedback, never carries into another test.
	 */
	private AtsServer server;

	@Before
	public void startServer() {
		server = TestSupport.startBackend();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private static ActivityController<VideoPlayerActivity> open(int seriesId, int level) {
		// commit() writes synchronously, so the level is already stored when setup() runs the
		// activity's lifecycle.
		RuntimeEnvironment.getApplication().getSharedPreferences("learnenglish", 0).edit()
				.putInt("choosedLevel", level).commit();
		VideoInfo info = new VideoInfo();
		info.setId(seriesId);
		info.setName("老友记");
		info.setUrl("http://images.example/ats/img/poster.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class);
		// setup() drives create, start, post-create, resume and visible, so the activity's startup
		// work has been issued when this returns.
		return Robolectric.buildActivity(VideoPlayerActivity.class, intent.putExtra("data", info)).setup();
	}

	/** Gives the host's player 20 s media for every episode, and creates the surface as a device would. */
	private static VideoPlayerActivity playable(VideoPlayerActivity a) {
		// Copies fullEpisodes before adding the clips so the activity's own list is not changed.
		List<EpisodeItem> all = new ArrayList<EpisodeItem>(a.fullEpisodes);
		all.addAll(a.shortEpisodes);
		for (EpisodeItem e : all) {
			// The key is built by the same CommonUtils.buildPlayUrl the player uses, so it matches
			// the player's data source. MediaInfo(20000, 100) means 20 s of media and a 100 ms
			// preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(CommonUtils.buildPlayUrl(e.ppVideoId, e.ppCategoryId,
					e.ppChannelId, e.videoId)), new ShadowMediaPlayer.MediaInfo(20000, 100));
		}
		surface(a.videoPlayer, true);
		return a;
	}

	private static void surface(VideoView view, boolean created) {
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(view)).getFakeSurfaceHolder();
		// Iterates over a copy so a callback that adds or removes callbacks cannot disturb the
		// loop.
		for (SurfaceHolder.Callback c : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			if (created) {
				c.surfaceCreated(holder);
			} else {
				c.surfaceDestroyed(holder);
			}
		}
		if (created) {
			// Only creation is followed by surfaceChanged, at 640x360; destruction sends nothing
			// more.
			holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 640, 360);
		}
	}

	private static void idle(long ms) {
		// Advances the paused main looper's clock by ms and runs everything due by then; idle(0)
		// runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static List<String> texts(ViewGroup group, int id) {
		// The short idle lets posted adapter and layout work fill the group before its children
		// are read.
		idle(20);
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			texts.add(((TextView) group.getChildAt(i).findViewById(id)).getText().toString());
		}
		return texts;
	}

	private static void tap(VideoPlayerActivity a, int gridId, int number) {
		ViewGroup grid = (ViewGroup) a.findViewById(gridId);
		// Finds the cell by its shown number, not its position, so paging does not matter. A
		// number not on the page gives indexOf -1, getChildAt returns null, and the click fails
		// with NullPointerException.
		grid.getChildAt(texts(grid, R.id.index).indexOf(number + "")).performClick();
		// 200 ms covers the 100 ms preparation delay from playable(), so the tapped episode is
		// playing afterwards.
		idle(200);
	}

	private static String subtitle(VideoPlayerActivity a) {
		return ((TextView) a.findViewById(R.id.subtitle)).getText().toString();
	}

	@Test
	public void tappedEpisodePlaysWithItsSubtitlesAndOffersPracticeAtTheEnd() {
		VideoPlayerActivity a = playable(open(11, 1).get());
		tap(a, R.id.fullvideo_contents, 1);

		assertTrue(a.videoPlayer.isPlaying());
		assertEquals(View.GONE, a.findViewById(R.id.pre_mask).getVisibility());
		assertTrue(a.isHasPractice);
		// A touch shows the media controller so its total-time label can be read.
		a.videoPlayer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 9, 0));
		idle(0);
		assertEquals("00:20", ((TextView) a.findViewById(R.id.mediacontroller_time_total)).getText().toString());
		// Play began about 0.2 s before this, so the clock is now near 3.1 s, inside the first
		// line. The server times line i from 2+4i to 5+4i s.
		idle(2900); // 3 s: the line at 2-5 s carries a position tag and is left out
		assertEquals("", subtitle(a));
		idle(4000);
		// Near 7.1 s, inside the second line (6-9 s).
		assertEquals("Could you stop complaining for once?\n你能别再抱怨了吗？", subtitle(a));
		Spanned shown = (Spanned) ((TextView) a.findViewById(R.id.subtitle)).getText();
		// The coloured span covers the marked word, and that word's description fills the word
		// popup.
		ForegroundColorSpan mark = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
		assertEquals("complaining", shown.subSequence(shown.getSpanStart(mark), shown.getSpanEnd(mark)).toString());
		assertEquals(View.VISIBLE, a.wordPopup.getVisibility());
		assertEquals("complain 的现在分词", ((TextView) a.findViewById(R.id.word_content)).getText().toString());
		idle(4000);
		// Near 11.1 s, inside the third line (10-13 s).
		assertEquals("That is the most ridiculous thing I ever heard.\n这是我听过最荒谬的事。", subtitle(a));

		// Near 20.2 s, past the end of the 20 s media, so completion shows the jump dialog.
		idle(9100);
		Dialog jump = ShadowDialog.getLatestDialog();
		assertTrue(jump.isShowing());
		jump.findViewById(R.id.gotoTest).performClick();
		Intent practice = shadowOf(a).getNextStartedActivity();
		assertEquals(DramaTrainActivity.class.getName(), practice.getComponent().getClassName());
		// 11101 is series 11 * 1000 + level 1 * 100 + full episode 1, the server's record
		// numbering.
		assertEquals("11101", practice.getStringExtra("srt_record_id"));
		assertEquals("老友记", practice.getStringExtra("vedio_name"));
		assertEquals(1, practice.getIntExtra("series_num", 0));
		// Leaving for practice releases the player, so it is no longer prepared.
		assertFalse(a.videoPlayer.isVideoPrepared());
	}

	@Test
	public void episodesArePagedByTenWithTabsAndClipsApart() {
		VideoPlayerActivity a = open(11, 1).get();
		ViewGroup tabs = a.fullTabContainer;
		// 12 episodes at 10 per page give two tabs.
		assertEquals(Arrays.asList("01-10", "11-20"), texts(tabs, R.id.tab_content));
		assertEquals(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10"),
				texts((ViewGroup) a.findViewById(R.id.fullvideo_contents), R.id.index));
		assertEquals("剧集/12集", a.fullVideoTitle.getText().toString());
		assertEquals("\n平均每集含四级词汇4个", a.descriptionView.getText().toString());
		tabs.getChildAt(1).performClick();
		// The second tab holds the remaining episodes, 11 and 12.
		assertEquals(Arrays.asList("11", "12"), texts((ViewGroup) a.findViewById(R.id.fullvideo_contents), R.id.index));
		assertEquals(Arrays.asList("01-10"), texts(a.shortTabContainer, R.id.tab_content));
		a.shortTabContainer.getChildAt(0).performClick();
		assertEquals(Arrays.asList("1", "2", "3"), texts((ViewGroup) a.findViewById(R.id.shortvideo_contents), R.id.index));
		// Choosing a clip page leaves the full-episode grid on the page it was on.
		assertEquals(Arrays.asList("11", "12"), texts((ViewGroup) a.findViewById(R.id.fullvideo_contents), R.id.index));
		assertEquals("精彩片段/3个", a.shortVideoTitle.getText().toString());

		// Level 4 yields 2 episodes and no clips, so both clip containers are hidden.
		VideoPlayerActivity noClips = open(11, 4).get();
		assertEquals("剧集/2集", noClips.fullVideoTitle.getText().toString());
		assertEquals(View.GONE, noClips.shortContentContainer.getVisibility());
		assertEquals(View.GONE, noClips.shortTitleContainer.getVisibility());

		// Series 12 at level 3 yields nothing, so the activity toasts and finishes.
		VideoPlayerActivity empty = open(12, 3).get();
		assertEquals("尚未添加内容,敬请期待", ShadowToast.getTextOfLatestToast());
		assertTrue(empty.isFinishing());
	}

	@Test
	public void timeRangesNeedEightNumbers() {
		VideoSubtitleLoader loader = new VideoSubtitleLoader(null);
		// Only the full hh:mm:ss,ms form on both sides yields the start and end. The next case
		// lacks milliseconds on the start and gives an empty list.
		assertEquals(Arrays.asList("00:01:02,500", "00:01:04,250"), loader.parseTimeRange("00:01:02,500 --> 00:01:04,250"));
		assertTrue(loader.parseTimeRange("00:01:02 --> 00:01:04,250").isEmpty());
		// 01:02:03,450 is 3600000 + 120000 + 3000 + 450 = 3723450 ms.
		assertEquals(3723450, new Timecode("hh:mm:ss,ms", "01:02:03,450").milliseconds);
	}

	@Test
	public void episodesOfTheSameNumberSortByTag() {
		EpisodeItem clip = new EpisodeItem(), other = new EpisodeItem();
		clip.num = other.num = "3";
		clip.tag = other.tag = "FR:B";
		// With equal num the tag decides: identical tags give 0, and FR:B against FR:C gives -1.
		assertEquals(0, new VideoComparator(null).compare(clip, other));
		other.tag = "FR:C";
		assertEquals(-1, new VideoComparator(null).compare(clip, other));
	}

	@Test
	public void subtitleTabsSwitchBetweenBilingualEnglishAndNone() {
		VideoPlayerActivity a = open(11, 1).get();
		// The first view shows the current mode. Clicking it reveals the other two, and choosing
		// one swaps its label with the first, as the asserted label orders show.
		TextView main = a.subtitleViews.get(0), first = a.subtitleViews.get(1), second = a.subtitleViews.get(2);
		SubtitleBlock block = new SubtitleBlock();
		// &#break#& is the word marker; showSubtitleAndWord strips it, leaving "break".
		block.english = "We were on a &#break#&!";
		block.chinese = "我们当时在分手期！";

		main.performClick();
		assertEquals(View.VISIBLE, first.getVisibility());
		first.performClick(); // 英
		assertEquals(Arrays.asList("英", "双语", "无"), Arrays.asList(main.getText().toString(),
				first.getText().toString(), second.getText().toString()));
		assertEquals(View.GONE, first.getVisibility());
		a.showSubtitleAndWord(block);
		// English-only mode keeps the newline but drops the Chinese line.
		assertEquals("We were on a break!\n", subtitle(a));

		main.performClick();
		second.performClick(); // 无
		assertEquals(Arrays.asList("无", "双语", "英"), Arrays.asList(main.getText().toString(),
				first.getText().toString(), second.getText().toString()));
		a.showSubtitleAndWord(block);
		// The 无 mode clears the subtitle entirely.
		assertEquals("", subtitle(a));

		main.performClick();
		first.performClick(); // 双语
		a.showSubtitleAndWord(block);
		assertEquals("We were on a break!\n我们当时在分手期！", subtitle(a));
	}

	@Test
	public void completionPlaysTheNextEpisodeAcrossPagesUntilTheLast() {
		VideoPlayerActivity a = playable(open(11, 1).get());
		// The server returns no questions for record 11102, so completion moves straight on with
		// no dialog.
		tap(a, R.id.fullvideo_contents, 2); // no practice
		assertFalse(a.isHasPractice);
		// 20 s of play ends episode 2 and the index moves to 3; the extra 200 ms lets episode 3
		// prepare and start.
		idle(20000);
		assertEquals(3, a.currentVideoIndex);
		idle(200);
		assertTrue(a.videoPlayer.isPlaying());
		assertEquals("11103", a.currentEpisode.id);

		tap(a, R.id.fullvideo_contents, 10);
		idle(20000);
		// Episode 10 has practice, so completion shows the dialog. gotoNext skips practice, plays
		// episode 11 and turns the grid to its second page.
		ShadowDialog.getLatestDialog().findViewById(R.id.gotoNext).performClick();
		idle(200);
		assertEquals(Arrays.asList("11", "12"), texts((ViewGroup) a.findViewById(R.id.fullvideo_contents), R.id.index));
		assertEquals(11, a.currentVideoIndex);
		assertTrue(a.videoPlayer.isPlaying());

		tap(a, R.id.fullvideo_contents, 12);
		idle(20000);
		ShadowDialog.getLatestDialog().findViewById(R.id.gotoNext).performClick();
		idle(200);
		assertEquals(12, a.currentVideoIndex);
		// After the last episode, gotoNext leaves the index at 12 and nothing plays.
		assertFalse(a.videoPlayer.isPlaying());
	}

	@Test
	public void clipTapPlaysTheClip() {
		VideoPlayerActivity a = playable(open(11, 1).get());
		tap(a, R.id.shortvideo_contents, 2);
		// Clip 2 is record 11152, because clips add 50 to the record number.
		assertEquals("11152", a.currentEpisode.id);
		assertTrue(a.videoPlayer.isPlaying());
	}

	@Test
	public void playerFollowsOrientationBufferingScreenLockErrorsAndPause() {
		ActivityController<VideoPlayerActivity> controller = open(11, 1);
		VideoPlayerActivity a = playable(controller.get());
		tap(a, R.id.fullvideo_contents, 1);
		// Read by reflection, because the test has no accessor for the player's MediaPlayer, and
		// its shadow is needed to fire listeners.
		MediaPlayer mp = ReflectionHelpers.getField(a.videoPlayer, "mediaPlayer");

		a.findViewById(R.id.mediacontroller_change_orientation).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		assertEquals(View.GONE, a.findViewById(R.id.content_main).getVisibility());
		// In landscape, Back only returns to portrait instead of finishing.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		assertFalse(a.isFinishing());

		// 701 and 702 are MediaPlayer.MEDIA_INFO_BUFFERING_START and MEDIA_INFO_BUFFERING_END.
		// Start pauses and shows progressArea; end resumes and hides it.
		shadowOf(mp).invokeInfoListener(701, 0);
		assertFalse(a.videoPlayer.isPlaying());
		assertEquals(View.VISIBLE, a.progressArea.getVisibility());
		shadowOf(mp).invokeInfoListener(702, 0);
		assertTrue(a.videoPlayer.isPlaying());
		assertEquals(View.GONE, a.progressArea.getVisibility());

		// idle(0) delivers the broadcast, which is posted to the main looper. Screen-off pauses
		// and ACTION_USER_PRESENT resumes.
		a.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		idle(0);
		assertFalse(a.videoPlayer.isPlaying());
		a.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		idle(0);
		assertTrue(a.videoPlayer.isPlaying());

		a.videoPlayer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 9, 9, 0));
		idle(0);
		SeekBar bar = (SeekBar) a.findViewById(R.id.mediacontroller_seekbar);
		SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
		seek.onStartTrackingTouch(bar);
		bar.setProgress(250);
		// Progress 250 lands at 5000 ms, a quarter of the 20 s media.
		seek.onStopTrackingTouch(bar);
		idle(0);
		assertEquals(5000, a.videoPlayer.getCurrentPosition());

		idle(4800); // 10 s in: leave and come back; the surface goes away meanwhile
		// The stopped activity and the lost surface must not lose the position: after resume,
		// playback continues within 300 ms of 10 s.
		controller.pause().stop();
		surface(a.videoPlayer, false);
		controller.start().resume();
		surface(a.videoPlayer, true);
		idle(200);
		assertTrue(a.videoPlayer.isPlaying());
		assertTrue(Math.abs(a.videoPlayer.getCurrentPosition() - 10000) <= 300);

		// Read again so the error goes to the player in use after the resume.
		mp = ReflectionHelpers.getField(a.videoPlayer, "mediaPlayer");
		shadowOf(mp).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		Dialog error = ShadowDialog.getLatestDialog();
		assertEquals(a.getString(R.string.VideoView_error_text_unknown),
				((TextView) error.findViewById(android.R.id.message)).getText().toString());
		((android.app.AlertDialog) error).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.gotoTest) != null);

		a.findViewById(R.id.f_back_btn).performClick();
		assertTrue(a.isFinishing());
	}
}
