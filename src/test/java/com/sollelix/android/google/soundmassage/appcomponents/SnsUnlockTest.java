/*
 * Robolectric tests of unlocking sounds 56 and 57 from the sound editor by posting a message to
 * Twitter or Facebook. They also cover the saved Twitter session and the retry of a repeated
 * tweet. setUp points twitter4j at the TwitterStandIn server, which tearDown stops, and makes
 * AsyncTasks run inline. Facebook posts are kept in the Facebook class's static list. Each unlock
 * test checks the exact text posted, built by message, and the sound's lock flag in the database.
 */
package com.sollelix.android.google.soundmassage.appcomponents;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ToggleButton;

import com.facebook.android.Facebook;
import com.sollelix.android.framework.base.ContextHolder;
import com.sollelix.android.framework.sns.TwitterConfig;
import com.sollelix.android.framework.sns.TwitterSession;
import com.sollelix.android.framework.sns.task.TwitterPostTask;
import com.sollelix.android.framework.task.DataEvent;
import com.sollelix.android.google.soundmassage.R;
import com.sollelix.android.google.soundmassage.TestHost;
import com.sollelix.android.google.soundmassage.database.DBAdapter;
import com.sollelix.android.google.soundmassage.manager.ResourceManager;
import com.sollelix.stubs.twitter.TwitterStandIn;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.*;

import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;

/** Unlocking sounds 56 and 57 by a tweet or a Facebook post, against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class SnsUnlockTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private TwitterStandIn twitter;
	private DBAdapter db;

	@Before
	public void setUp() throws Exception {
		// AsyncTasks run on the calling thread, so a post finishes before the next line.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		twitter = TwitterStandIn.start().pointTwitter4j();
		ContextHolder.getInstance().setContext(app);
		// A session saved by an earlier test would skip the login, so it is cleared.
		TwitterSession.clearSavedSession(app);
		db = new DBAdapter(app);
		TestHost.startService();
	}

	@After
	public void tearDown() {
		twitter.stop();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private EditableMediaListActivity editor() {
		Intent i = new Intent(app, EditableMediaListActivity.class).putExtra("activity_type", 2).putExtra("media_type", 0);
		EditableMediaListActivity a = Robolectric.buildActivity(EditableMediaListActivity.class, i).setup().get();
		idle();
		return a;
	}

	/** Clicks the sound's row as drawn by the editor's list; returns the row. */
	private View click(EditableMediaListActivity editor, int soundId) {
		View v = TestHost.soundRow(editor, soundId);
		v.performClick();
		idle();
		return v;
	}

	/** The callback address the authorize page redirects to. */
	private static String redirect(String authorizeUrl) throws Exception {
		HttpURLConnection page = (HttpURLConnection) new URL(authorizeUrl).openConnection();
		// Redirects are not followed, so the 302's Location header, the callback with its
		// oauth_verifier, can be read.
		page.setInstanceFollowRedirects(false);
		assertEquals(302, page.getResponseCode());
		return page.getHeaderField("Location");
	}

	private String message(int soundId) {
		// Expected post text: the app name and the sound's localized name filled into
		// Sns_Unlock_Message.
		return app.getString(R.string.Sns_Unlock_Message, app.getString(R.string.app_name),
				ResourceManager.getLocalizedSoundName(soundId));
	}

	private static Twitter twitter4j(AccessToken token) {
		// A client built from TwitterConfig's configuration and authorized with the given token.
		return new TwitterFactory(TwitterConfig.getTwitterConfiguration()).getInstance(token);
	}

	@Test
	public void twitterLoginThenTweetUnlocksSound56() throws Exception {
		EditableMediaListActivity editor = editor();
		// Sound 56 is locked and no session is saved, so the click starts TwitterWebAuth for a
		// result.
		click(editor, 56);
		ShadowActivity.IntentForResult login = shadowOf(editor).getNextStartedActivityForResult();
		assertEquals(TwitterWebAuth.class.getName(), login.intent.getComponent().getClassName());

		// The request token is fetched on a thread of its own, as on a device; the page then loads on the UI thread.
		List<Runnable> tasks = new ArrayList<Runnable>();
		// tasks::add captures the request-token task instead of running it. The inline executor
		// comes back right after setup for later tasks.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		TwitterWebAuth auth = Robolectric.buildActivity(TwitterWebAuth.class, login.intent).setup().get();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// The task runs on its own thread, and join waits for it to end.
		Thread background = new Thread(tasks.get(0));
		background.start();
		background.join();
		WebView web = auth.findViewById(R.id.webview);
		// No URL is loaded until the main looper runs the page load the task posted.
		assertNull(shadowOf(web).getLastLoadedUrl());
		idle();
		String callback = redirect(shadowOf(web).getLastLoadedUrl());
		// The WebViewClient claims the callback URL, returning true, and the activity then
		// finishes with its result.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, callback));
		idle();
		assertTrue(auth.isFinishing());
		// The result of the separately built auth activity is passed back to the editor by hand.
		shadowOf(editor).receiveResult(login.intent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
		idle();

		assertEquals(Arrays.asList(message(56)), twitter.getTweets("standin_user"));
		assertFalse(db.selectSoundItem(56).isLocked());
		// Once the sound is unlocked, a click checks the row's toggle.
		View row = click(editor, 56);
		assertTrue(((ToggleButton) row.findViewById(R.id.editable_media_list_child_toggle_btn_check)).isChecked());
	}

	@Test
	public void facebookPostUnlocksSound57() {
		// posts is static and keeps posts from earlier tests. The count before the click is the
		// baseline, and the new post is found at index before.
		int before = Facebook.getPosts().size();
		click(editor(), 57);
		List<Bundle> posts = Facebook.getPosts();
		assertEquals(before + 1, posts.size());
		assertEquals(message(57), posts.get(before).getString("message"));
		assertFalse(db.selectSoundItem(57).isLocked());
	}

	@Test
	public void sessionSavedRestoredAndCleared() throws Exception {
		assertNull(TwitterSession.restore(app));
		AccessToken token = new AccessToken("7-token", "secret");
		TwitterSession saved = new TwitterSession(twitter4j(token));
		assertTrue(saved.save(app, token));
		// restore returns the very same instance that was saved.
		assertSame(saved, TwitterSession.restore(app));
		TwitterSession.clearSavedSession(app);
		assertNull(TwitterSession.restore(app));

		// After a restart only the stored token is left: restore builds the session from it.
		app.getSharedPreferences("twitter-session", 0).edit().putString("token", "7-token")
				.putString("token_secret", "secret").commit();
		// Only the token and the secret are written to the "twitter-session" preferences. restore
		// builds a new session from them that carries the same access token.
		assertEquals(token, TwitterSession.restore(app).getTw().getOAuthAccessToken());
	}

	@Test
	public void repeatedTweetIsRetriedOnceWithTheUptime() throws Exception {
		// A manual OAuth round: get a request token, follow the authorize page to the callback,
		// then trade its oauth_verifier for an access token.
		Twitter tw = new TwitterFactory(TwitterConfig.getTwitterConfiguration()).getInstance();
		String callback = redirect(tw.getOAuthRequestToken("myapp://oauth").getAuthorizationURL());
		tw.getOAuthAccessToken(Uri.parse(callback).getQueryParameter("oauth_verifier"));
		List<Object> results = new ArrayList<Object>();
		for (int i = 0; i < 2; i++) {
			TwitterPostTask task = new TwitterPostTask(null, "Same words", tw);
			task.setListener(r -> results.add(((DataEvent) r).getData()));
			task.execute();
			idle();
		}
		List<String> tweets = twitter.getTweets("standin_user");
		assertEquals("Same words", tweets.get(0));
		// The second tweet of the same text is stored with a space and digits appended, and its
		// result is a twitter4j Status.
		assertTrue(tweets.get(1), tweets.get(1).matches("Same words \\d+"));
		assertTrue(results.get(1) instanceof twitter4j.Status);
	}

	@Test
	public void failedTweetLeavesSoundLocked() {
		// A saved session with this token makes the click post at once, with no login. The post
		// fails, so nothing starts, 56 stays locked and the Sns_Post_Failed toast shows.
		AccessToken revoked = new AccessToken("9-revoked", "secret");
		new TwitterSession(twitter4j(revoked)).save(app, revoked);
		EditableMediaListActivity editor = editor();
		click(editor, 56);
		assertNull(shadowOf(editor).getNextStartedActivityForResult());
		assertTrue(db.selectSoundItem(56).isLocked());
		assertEquals(app.getString(R.string.Sns_Post_Failed), ShadowToast.getTextOfLatestToast());
	}
}
