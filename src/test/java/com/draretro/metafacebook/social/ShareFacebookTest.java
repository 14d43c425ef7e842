/*
 * Exercises ShareFacebook's three flows through the example host: a link share, a photo share and
 * an app request. Without the Facebook app installed, a WebDialog is shown and the test completes,
 * cancels or fails it. With the app, the native dialog is an Activity started for result, whose
 * answer returns through GameActivity.onActivityResult. Each flow ends in one event for the game,
 * read with lastEvent.
 */
package com.draretro.metafacebook.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.draretro.example.GameActivity;
import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.StandInAccount;
import com.facebook.widget.WebDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Hashtable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareFacebookTest {
	GameActivity game;
	Hashtable params = new Hashtable();

	@Before
	public void setUp() {
		// The active session is static, so it is cleared to stop one test's login carrying into
		// the next.
		Session.setActiveSession(null);
		StandInAccount.signIn("1001", "Ann");
		game = Robolectric.buildActivity(GameActivity.class).setup().get();
		params.put("caption", "caption");
		params.put("link", "http://example.com/game");
		// The picture path points into the cache folder; no file is created there.
		params.put("picture", game.getCacheDir() + "/shot.png");
	}

	WebDialog shownDialog() {
		// Dialogs are built on the main thread after posted work, so the Looper is run until one
		// appears.
		GameActivity.runMainLooperUntil(() -> ShadowDialog.getLatestDialog() != null);
		WebDialog dialog = (WebDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Forgetting the dialog makes the next call wait for a new one instead of returning this
		// one again.
		ShadowDialog.reset();
		return dialog;
	}

	void installFacebookApp() {
		PackageInfo app = new PackageInfo();
		app.packageName = "com.facebook.katana";
		// Registering this package name in the shadow package manager makes the share code treat
		// the Facebook app as present.
		shadowOf(game.getPackageManager()).installPackage(app);
	}

	String lastEvent() {
		GameActivity.runMainLooperUntil(() -> !game.events.isEmpty());
		// Removing the event makes the next call wait for a new one; an event left in the list
		// would be returned again.
		return game.events.remove(game.events.size() - 1);
	}

	void answerShareActivity(int resultCode) {
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		// The started intent must target the Facebook app's package; its result is then delivered
		// to the game Activity with the given code.
		assertEquals("com.facebook.katana", started.intent.getPackage());
		shadowOf(game).receiveResult(started.intent, resultCode, new Intent());
	}

	@Test
	public void shareWithoutTheFacebookAppUsesTheFeedDialog() {
		game.share.share(params);
		shownDialog().complete(new Bundle());
		// Completing the feed dialog gives 771 true, and cancelling it gives 771 false.
		assertEquals("771 true", lastEvent());
		game.share.share(params);
		shownDialog().cancel();
		assertEquals("771 false", lastEvent());
	}

	@Test
	public void shareWithTheFacebookAppUsesTheNativeDialog() {
		installFacebookApp();
		game.share.share(params);
		GameActivity.runMainLooperUntil(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		answerShareActivity(Activity.RESULT_OK);
		assertEquals("771 true", lastEvent());
	}

	@Test
	public void shareWithoutNetworkShowsNothing() {
		ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		game.share.share(params);
		// An already true condition idles the Looper once, so any posted work has run before the
		// checks.
		GameActivity.runMainLooperUntil(() -> true);
		// With no active network, no dialog is shown and no event is sent.
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(game.events.isEmpty());
	}

	@Test
	public void sharePhotoUsesTheNativePhotoDialog() {
		installFacebookApp();
		game.share.sharePhoto(params);
		GameActivity.runMainLooperUntil(() -> shadowOf(game).peekNextStartedActivityForResult() != null);
		// The picture path reaches the native dialog as the single entry of the photos extra.
		assertEquals(Arrays.asList(params.get("picture")),
				shadowOf(game).peekNextStartedActivityForResult().intent.getStringArrayListExtra("photos"));
		answerShareActivity(Activity.RESULT_CANCELED);
		assertEquals("771 false", lastEvent());
	}

	@Test
	public void appRequestGivesTheRecipients() {
		game.share.sendAppRequest(game);
		Bundle values = new Bundle();
		values.putString("request", "r1");
		values.putString("to[0]", "1002");
		values.putString("to[1]", "1003");
		shownDialog().complete(values);
		// The recipients to[0] and to[1] come back as a JSON array of ids.
		assertEquals("772 [\"1002\",\"1003\"]", lastEvent());
		game.share.sendAppRequest(game);
		shownDialog().cancel();
		assertEquals("772 ", lastEvent());
		// After the empty-data event is removed, none like it remains, so cancelling sent exactly
		// one event.
		assertFalse(game.events.contains("772 "));
		game.share.sendAppRequest(game);
		shownDialog().fail(new FacebookException("page failed"));
		// A failed dialog also gives exactly one event with empty data.
		assertEquals("772 ", lastEvent());
		assertFalse(game.events.contains("772 "));
	}
}
