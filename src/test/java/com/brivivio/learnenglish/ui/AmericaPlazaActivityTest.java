/*
 * Drives AmericaPlazaActivity against an AtsServer that is started before each test and stopped
 * after it. open stores a level in the learnenglish SharedPreferences, builds the activity and
 * waits for its grid to hold two series, and cell renders grid cells through the adapter. waitFor,
 * which FeedBackActivityTest also uses, alternates idling the main looper with short real sleeps,
 * because requests and image loads finish on other threads.
 */
package com.brivivio.learnenglish.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivio.learnenglish.R;
import com.brivivio.model.VideoInfo;
import com.brivivio.ui.DictFragment;
import com.brivivio.ui.PlazaFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.AtsServer;

@RunWith(RobolectricTestRunner.class)
public class AmericaPlazaActivityTest {
	private AtsServer server;
	private AmericaPlazaActivity activity;
	private GridView grid;

	@Before
	public void startServer() {
		server = AtsServer.start(0);
		server.useAsProxy();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void gridShowsLicensedSeriesAndATapOpensThePlayer() throws Exception {
		// The level has to be stored before the activity is built, because the grid request is
		// sent during setup.
		open(1);
		assertEquals("老友记", text(cell(0), R.id.gridview_layout_textview));
		assertEquals("生活大爆炸", text(cell(1), R.id.gridview_layout_textview));
		ImageView image = (ImageView) cell(0).findViewById(R.id.gridview_layout_imageview);
		// the server's 16x16 poster, not the 48x72 loading placeholder
		waitFor(() -> image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight() == 16);

		// With a null view, position 1 and id 1 pick the second series, which must reach the
		// player as id 12.
		grid.performItemClick(null, 1, 1);
		// Opening the player waits on a request, so the started activity is polled with peek and
		// consumed with get only once it exists.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
		VideoInfo info = (VideoInfo) intent.getSerializableExtra("data");
		assertEquals(12, info.getId());
		assertEquals("生活大爆炸", info.getName());
	}

	@Test
	public void noEpisodesAtTheLevelOrABadAnswerToasts() throws Exception {
		open(3);
		// At level 3 the second series has no episodes, so the tap toasts instead of opening the
		// player; at level 5 the first series gets an answer that ends in the service error toast.
		grid.performItemClick(null, 1, 1);
		waitFor(() -> "该视频没有资源".equals(ShadowToast.getTextOfLatestToast()));
		level(5);
		grid.performItemClick(null, 0, 0);
		waitFor(() -> "访问服务出错".equals(ShadowToast.getTextOfLatestToast()));
		// Neither tap may have started an activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// reset clears the latest toast, so the next wait cannot pass on the earlier error toast.
		ShadowToast.reset();
		// With the server stopped, the grid request made during setup fails, which shows the same
		// error toast and leaves the grid empty.
		server.stop();
		activity = Robolectric.buildActivity(AmericaPlazaActivity.class).setup().get();
		waitFor(() -> "访问服务出错".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((GridView) activity.findViewById(R.id.fragment_americaplaza)).getCount());
	}

	@Test
	public void tabsSwitchFragmentAndTitleSettingsOpenAndBackTwiceWithin2sExits() throws Exception {
		open(1);
		activity.findViewById(R.id.americaplaza_bottom_dict_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("生词本", text(activity.findViewById(R.id.americaplaza_titlebar), R.id.titlebar_midd_tv));
		assertTrue(fragment() instanceof DictFragment);
		activity.findViewById(R.id.americaplaza_bottom_plaza_layout).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("美剧广场", text(activity.findViewById(R.id.americaplaza_titlebar), R.id.titlebar_midd_tv));
		assertTrue(fragment() instanceof PlazaFragment);

		activity.findViewById(R.id.titlebar_right_iv).performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The first back press only shows the press-again toast.
		back();
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		Thread.sleep(2001); // the app times the presses with System.currentTimeMillis
		// More than 2 s after the first press, this one counts as a new first press and the
		// activity stays open; the next press, within 2 s of it, finishes the activity.
		back();
		assertFalse(activity.isFinishing());
		back();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void plazaShownAgainDuringItsRequestLeavesNoProgressDialogUp() {
		List<Runnable> requests = new ArrayList<Runnable>();
		// Queuing the tasks instead of running them keeps both requests pending. Setup and the
		// later resume each start one, so the first is still open when the plaza is shown again.
		ShadowPausedAsyncTask.overrideExecutor(requests::add);
		Robolectric.buildActivity(AmericaPlazaActivity.class).setup().pause().resume();
		assertEquals(2, requests.size());
		// Running both and then idling delivers their results; no progress dialog may still be
		// showing afterwards.
		requests.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog.isShowing());
	}

	private void open(int level) throws InterruptedException {
		level(level);
		activity = Robolectric.buildActivity(AmericaPlazaActivity.class).setup().get();
		grid = (GridView) activity.findViewById(R.id.fragment_americaplaza);
		waitFor(() -> grid.getCount() == 2);
	}

	private static void level(int level) {
		// commit writes synchronously, so the activity built next reads this level.
		RuntimeEnvironment.getApplication().getSharedPreferences("learnenglish", 0).edit().putInt("choosedLevel", level).commit();
	}

	private View cell(int position) {
		// Asks the adapter for a new view with nothing to recycle, so the cell reflects adapter
		// data even before the grid lays out children.
		return grid.getAdapter().getView(position, null, grid);
	}

	private Object fragment() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.americaplaza_content);
	}

	private void back() {
		// onKeyDown must return true, meaning the activity consumed the back key itself.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Runs the main looper while background tasks finish, for at most 10 s. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 500 rounds of idle plus a 20 ms sleep, about 10 s of real time; the condition is
		// checked before each round, so one already met costs no wait.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		// The condition is checked once more after the loop, so the last round's work still
		// counts.
		assertTrue("timed out", done.getAsBoolean());
	}
}
