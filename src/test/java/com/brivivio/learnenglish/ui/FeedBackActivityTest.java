/*
 * Tests FeedBackActivity against AtsServer, whose feedback() lists the entries it accepted; each
 * test opens the activity with the server running and stops the server afterwards. This test
 * leaves the AsyncTask executor as it is, so results are awaited with
 * AmericaPlazaActivityTest.waitFor.
 */
package com.brivivio.learnenglish.ui;

import static com.brivivio.learnenglish.ui.AmericaPlazaActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.brivivio.learnenglish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.AtsServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {
	private AtsServer server;
	private FeedBackActivity activity;
	private EditText content;
	private EditText mail;

	@Before
	public void open() {
		server = AtsServer.start(0);
		server.useAsProxy();
		activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		content = (EditText) activity.findViewById(R.id.feedback_content);
		mail = (EditText) activity.findViewById(R.id.feedback_mail);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void blankContentIsRefusedAndFeedbackIsSentAsContentAndMail() throws Exception {
		// Content of spaces only counts as blank, so the submit is refused locally with a toast.
		content.setText("  ");
		mail.setText("me@example.com");
		activity.findViewById(R.id.feedback_commit).performClick();
		assertEquals("请填写您的反馈信息！", ShadowToast.getTextOfLatestToast());

		content.setText("字幕很好");
		// Non-blank content is sent, and on success both fields are cleared.
		activity.findViewById(R.id.feedback_commit).performClick();
		// The server records content and mail joined by " && " as one entry.
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		// only the second submit reached the server
		assertEquals(Arrays.asList("字幕很好 && me@example.com"), server.feedback());
		assertEquals("", content.getText().toString());
		assertEquals("", mail.getText().toString());
	}

	@Test
	public void rejectedOrFailedSubmitToastsFailureAndKeepsTheInput() throws Exception {
		content.setText("字幕很好");
		// blank text: the server rejects it (success 1)
		new FeedBackCommitTask(activity).execute("");
		// Empty text passed straight to the task is rejected by the server, which shows the
		// failure toast and records nothing.
		waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.feedback().isEmpty());

		ShadowToast.reset();
		// With the server stopped the request fails outright; the same failure toast appears and
		// the typed content stays.
		server.stop();
		activity.findViewById(R.id.feedback_commit).performClick();
		waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("字幕很好", content.getText().toString());
	}
}
