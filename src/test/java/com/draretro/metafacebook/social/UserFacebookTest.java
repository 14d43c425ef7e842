/*
 * Tests UserFacebook's login, logout, cached sessions, score and achievement posts, score fetches,
 * profile pictures and md5 against the account set with StandInAccount.signIn. Login ends in two
 * steps, the session opening and then the user request that sets loggedIn, so the login helper
 * waits for both. Results of posts and fetches arrive as events for the game and are read with the
 * event helper.
 */
package com.draretro.metafacebook.social;

import com.draretro.example.GameActivity;
import com.facebook.LoggingBehavior;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.Settings;
import com.facebook.StandInAccount;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserFacebookTest {
	GameActivity game;
	UserFacebook user;

	@Before
	public void setUp() {
		// The active session and loggedIn are static, so both are reset before each test.
		Session.setActiveSession(null);
		UserFacebook.loggedIn = false;
		StandInAccount.signIn("1001", "Ann");
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		user = game.user;
	}

	void login(String permissions) {
		user.login(permissions);
		// Waits until the session has left CREATED and isLoggedIn agrees with whether the session
		// is open, which holds after a successful login and after a failed one alike.
		GameActivity.runMainLooperUntil(() -> Session.getActiveSession().getState() != SessionState.CREATED
				&& user.isLoggedIn() == Session.getActiveSession().isOpened());
	}

	String event(Runnable call) {
		int before = game.events.size();
		call.run();
		// Returns the first event added after the call, for example 775 true after a score post.
		GameActivity.runMainLooperUntil(() -> game.events.size() > before);
		return game.events.get(before);
	}

	@Test
	public void loginOpensTheSessionAndAsksForMorePermissions() {
		login("email");
		assertTrue(user.isLoggedIn());
		// Access tokens are kept out of the Facebook SDK's log output.
		assertFalse(Settings.isLoggingBehaviorEnabled(LoggingBehavior.INCLUDE_ACCESS_TOKENS));
		assertEquals("1001", user.getUserId());
		assertEquals("Ann", user.getUserName());
		// The first login opens the session with the asked permission; the second asks for
		// publish_actions on top of it.
		assertEquals(Arrays.asList("email"), Session.getActiveSession().getPermissions());
		login("publish_actions");
		assertEquals(Arrays.asList("email", "publish_actions"), Session.getActiveSession().getPermissions());
	}

	@Test
	public void afterLogoutLoginOpensANewSessionWithoutPermissions() {
		login("publish_actions");
		user.logout();
		assertFalse(user.isLoggedIn());
		assertTrue(Session.getActiveSession().isClosed());
		login("publish_actions");
		assertTrue(user.isLoggedIn());
		// After logout, a login opens a fresh session without the asked permission; only the next
		// login adds it.
		assertTrue(Session.getActiveSession().getPermissions().isEmpty());
		login("publish_actions");
		assertEquals(Arrays.asList("publish_actions"), Session.getActiveSession().getPermissions());
	}

	@Test
	public void cachedSessionReopensInANewRun() {
		login("email");
		Session.setActiveSession(null);
		UserFacebook.loggedIn = false;
		// Nobody answers a login prompt now, so the new UserFacebook can only log in from the
		// session cached by the first login.
		StandInAccount.signIn(null, null);
		final UserFacebook next = new UserFacebook(game);
		GameActivity.runMainLooperUntil(() -> next.isLoggedIn());
		assertEquals("Ann", next.getUserName());
	}

	@Test
	public void nobodyAtThePromptStaysLoggedOut() {
		StandInAccount.signIn(null, null);
		login("email");
		// With nobody signed in, the login fails and the user stays logged out.
		assertEquals(SessionState.CLOSED_LOGIN_FAILED, Session.getActiveSession().getState());
		assertFalse(user.isLoggedIn());
	}

	@Test
	public void scoresAndAchievementsNeedPublishPermission() throws Exception {
		// Before login, and with only the email permission, posts report false; publish_actions
		// makes them report true.
		assertEquals("776 false", event(() -> user.postAchievement("first_win")));
		login("email");
		assertEquals("775 false", event(() -> user.postScore("50")));
		login("publish_actions");
		assertEquals("775 true", event(() -> user.postScore("120")));
		assertEquals("776 true", event(() -> user.postAchievement("first_win")));
	}

	@Test
	public void fetchScoresGivesTheKeptScores() throws Exception {
		login("publish_actions");
		event(() -> user.postScore("120"));
		user.logout();
		StandInAccount.signIn("1002", "Bob");
		// Two logins, as in the logout test: the first opens the session and the second adds
		// publish_actions.
		login("publish_actions");
		login("publish_actions");
		event(() -> user.postScore("300"));

		// substring(4) drops the three-digit event code and its space, leaving the JSON array.
		// With no user id, all kept scores come back, Bob's 300 first.
		JSONArray all = new JSONArray(event(() -> user.fetchScores("")).substring(4));
		assertEquals(300, all.getJSONObject(0).getInt("score"));
		assertEquals("Bob", all.getJSONObject(0).getJSONObject("user").getString("name"));
		// With a user id, only that user's score is returned.
		JSONArray ann = new JSONArray(event(() -> user.fetchScores("1001")).substring(4));
		assertEquals(1, ann.length());
		assertEquals(120, ann.getJSONObject(0).getInt("score"));
		assertEquals("1001", ann.getJSONObject(0).getJSONObject("user").getString("id"));
	}

	@Test
	public void profilePictureIsDownloadedOnceIntoTheCache() throws Exception {
		final AtomicInteger requests = new AtomicInteger();
		// The local server acts as an HTTP proxy. With http.proxyHost and http.proxyPort set,
		// requests for graph.facebook.com reach it with the full URL, so it answers 200 with the
		// PNG for user 1001 and 404 for anyone else.
		HttpServer proxy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		proxy.createContext("/", exchange -> {
			requests.incrementAndGet();
			byte[] png = getClass().getResourceAsStream("/picture.png").readAllBytes();
			boolean known = exchange.getRequestURI().toString().startsWith("http://graph.facebook.com/1001/picture");
			exchange.sendResponseHeaders(known ? 200 : 404, known ? png.length : -1);
			exchange.getResponseBody().write(known ? png : new byte[0]);
			exchange.close();
		});
		proxy.start();
		System.setProperty("http.proxyHost", "localhost");
		System.setProperty("http.proxyPort", "" + proxy.getAddress().getPort());
		try {
			user.loadProfilePicture(game, "1001");
			GameActivity.runMainLooperUntil(() -> user.getPicturePath("1001") != null);
			// The picture is stored under metaCache in the cache folder, named by the md5 of the
			// user id.
			File picture = new File(game.getCacheDir(), "metaCache/" + UserFacebook.md5("1001"));
			assertEquals(picture.getPath(), user.getPicturePath("1001"));
			assertTrue(picture.length() > 0);

			// Clearing the in-memory map makes the next load find the file on disk, so the request
			// count stays at 1.
			user.pictureCache.clear();
			user.loadProfilePicture(game, "1001");
			GameActivity.runMainLooperUntil(() -> user.getPicturePath("1001") != null);
			assertEquals(picture.getPath(), user.getPicturePath("1001"));
			assertEquals(1, requests.get());

			user.loadProfilePicture(game, "404");
			// A failed download only logs through ProfilePictureErrorListener, so the test waits
			// for that message; the path is still null afterwards.
			GameActivity.runMainLooperUntil(() -> !ShadowLog.getLogsForTag("UserFacebook").stream()
					.filter(item -> item.msg.contains("picture of 404")).findAny().isEmpty());
			assertNull(user.getPicturePath("404"));
		} finally {
			// The proxy properties are process-wide, so they are cleared for later tests.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			proxy.stop(0);
		}
	}

	@Test
	public void md5IsUppercaseHex() {
		// The digest is written in uppercase hexadecimal.
		assertEquals("D41D8CD98F00B204E9800998ECF8427E", UserFacebook.md5(""));
	}
}
