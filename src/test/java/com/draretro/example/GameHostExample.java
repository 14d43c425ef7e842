/*
 * Runs the example host end to end: it signs in a test account, logs in, posts a score and sends
 * event 1, then waits until both events reach the game.
 */
package com.draretro.example;

import com.draretro.metaads.MetaAds;
import com.facebook.StandInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the example game under Robolectric and prints the events it receives:
 * mvn -B test -Dtest=GameHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {
	@Test
	public void play() {
		StandInAccount.signIn("1001", "Ann");
		final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
		game.user.login("publish_actions");
		// Login finishes asynchronously, so the user id and name are read only after isLoggedIn
		// turns true.
		GameActivity.runMainLooperUntil(() -> game.user.isLoggedIn());
		System.out.println("logged in as " + game.user.getUserName() + " (" + game.user.getUserId() + ")");
		game.user.postScore("120");
		MetaAds.invokePlat(1, "");
		// Two events are expected: the result of the score post and event 1.
		GameActivity.runMainLooperUntil(() -> game.events.size() == 2);
	}
}
