/*
 * Host Activity for Robolectric tests. onCreate wires, in this order, MetaBase, the Unity
 * callback, MetaFacebook, MetaAds, and the Facebook user and share objects. Each lifecycle step is
 * forwarded to MetaAds, and activity results go to MetaFacebook. Events reach the events list on
 * the main Looper, so tests call runMainLooperUntil to let posted work and background threads
 * finish.
 */
package com.draretro.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.draretro.metaads.MetaAds;
import com.draretro.metabase.MetaBase;
import com.draretro.metabase.UnityCallBack;
import com.draretro.metafacebook.MetaFacebook;
import com.draretro.metafacebook.social.ShareFacebook;
import com.draretro.metafacebook.social.UserFacebook;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Example host: the Activity of a game that loads the library. It prints and keeps each event the
 * game receives.
 */
public class GameActivity extends Activity {
	/**
	 * Filled by the callback on the main thread; tests read entries from it and remove them.
	 */
	public final List<String> events = new ArrayList<String>();
	public UserFacebook user;
	public ShareFacebook share;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes first because the later calls use MetaBase's Activity and Handler, and because it
		// reads the ad frequencies from params the tests store before setup.
		MetaBase.init(this);
		// Registered before any event can be posted, so GameEvent hands every event to this
		// callback instead of MetaAds.invokeGame. Each event becomes code, a space and data, for
		// example 771 true.
		MetaBase.setUnityCallBack(new UnityCallBack() {
			public void invokeGame(int eventCode, String eventData) {
				System.out.println("game received event " + eventCode + ": " + eventData);
				events.add(eventCode + " " + eventData);
			}
		});
		MetaFacebook.init(this);
		MetaAds.initMeta();
		user = new UserFacebook(this);
		share = new ShareFacebook(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		MetaAds.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MetaAds.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MetaAds.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MetaAds.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Forwarded before super, because super finishes the Activity.
		MetaAds.onBackPressed();
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Without this forwarding, a native share dialog's result would never reach the dialog
		// callback.
		MetaFacebook.onActivityResult(requestCode, resultCode, data);
	}

	/** Runs the main Looper until done holds, for at most ten seconds. */
	public static void runMainLooperUntil(BooleanSupplier done) {
		// The loop runs at least once, so a condition that is already true still idles the Looper
		// one time. Each pass idles and then sleeps 10 ms so background threads can post more
		// work. It returns after ten seconds or on interrupt without failing, leaving the caller's
		// assertions to fail.
		long end = System.currentTimeMillis() + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (!done.getAsBoolean() && System.currentTimeMillis() < end && sleep());
	}

	private static boolean sleep() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			return false;
		}
		return true;
	}
}
