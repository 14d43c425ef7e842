/*
 * Drives MetaAds.invokePlat by event id and checks both its return strings and the SDK calls
 * logged under the tag SDK. The online params are stored before the Activity is built, because
 * MetaBase.init reads them in onCreate.
 */
package com.draretro.metaads;

import android.content.Context;

import com.draretro.example.GameActivity;
import com.draretro.metabase.MetaBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MetaAdsTest {
	ActivityController<GameActivity> controller;
	GameActivity game;

	@Before
	public void setUp() {
		// Must come before setup, since GameActivity.onCreate calls MetaBase.init, which reads
		// setPuaseTimes from these params.
		setOnlineParams("{setPuaseTimes=2}");
		// The counters are static, so they are reset to let each test count from zero.
		MetaBase.puaseTimes = MetaBase.overTimes = 0;
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
	}

	static void setOnlineParams(String metaParams) {
		RuntimeEnvironment.getApplication().getSharedPreferences("umeng_online_params", Context.MODE_PRIVATE)
				.edit().putString("meta_params", metaParams).commit();
	}

	static String adLog() {
		StringBuilder log = new StringBuilder();
		// Joins every message logged under the tag SDK, one per line, so tests can check the
		// latest calls with endsWith.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SDK"))
			log.append(item.msg).append('\n');
		return log.toString();
	}

	@Test
	public void event1ReachesTheGameAndUnknownIdsGiveEmpty() {
		// Id 1 returns MetaAds and id 4 returns the empty string. The event for id 1 reaches the
		// game only after the Looper runs, as the code, a space and empty data.
		assertEquals("MetaAds", MetaAds.invokePlat(1, ""));
		assertEquals("", MetaAds.invokePlat(4, ""));
		GameActivity.runMainLooperUntil(() -> !game.events.isEmpty());
		assertEquals(Arrays.asList("1 "), game.events);
	}

	@Test
	public void bottomBannerIsRequestedShownAndHidden() {
		// initMeta already asked for a bottom banner during setup; id 3 then shows it and id 2
		// hides it.
		assertTrue(adLog().contains("adRequestBanner[" + game + ", CENTER_BOTTOM]"));
		MetaAds.invokePlat(3, "");
		assertTrue(adLog().endsWith("showBanner[" + game + "]\n"));
		MetaAds.invokePlat(2, "");
		assertTrue(adLog().endsWith("hideBanner[" + game + "]\n"));
	}

	List<String> pausesAndOvers() {
		// One round: a pause and a game over, each asked before and after.
		return Arrays.asList(MetaAds.invokePlat(5, "MSLocationPauseBefore"), MetaAds.invokePlat(5, "MSLocationPauseAfter"),
				MetaAds.invokePlat(5, "MSLocationOverBefore"), MetaAds.invokePlat(5, "MSLocationOverAfter"));
	}

	@Test
	public void interstitialsFollowTheOnlineCounts() {
		// setPuaseTimes 2 shows on every second pause; setOverTimes is not set, so 0: none.
		assertEquals(Arrays.asList("MetaAds", "MetaAds", "MetaAds", "MetaAds"), pausesAndOvers());
		// In the second round both pause calls return MSTypeInterstitial, and the log ends with
		// type 0 for before and type 1 for after.
		assertEquals(Arrays.asList("MSTypeInterstitial", "MSTypeInterstitial", "MetaAds", "MetaAds"), pausesAndOvers());
		assertTrue(adLog().endsWith("showGameAd[" + game + ", 0]\nshowGameAd[" + game + ", 1]\n"));

		setOnlineParams("{setPuaseTimes=0}{setOverTimes=1}");
		// Calling init again reads the frequencies anew: pauses are now off and every game over
		// shows an interstitial.
		MetaBase.init(game);
		assertEquals(Arrays.asList("MetaAds", "MetaAds", "MSTypeInterstitial", "MSTypeInterstitial"), pausesAndOvers());

		// The menu location returns MetaAds and calls showGameAd without a type.
		assertEquals("MetaAds", MetaAds.invokePlat(5, "MSLocationMenu"));
		assertTrue(adLog().endsWith("showGameAd[" + game + "]\n"));
	}

	@Test
	public void moreGamesOpen() {
		MetaAds.invokePlat(6, "");
		assertTrue(adLog().endsWith("showMoreGames[" + game + "]\n"));
	}

	@Test
	public void stagePlaysAreCounted() {
		// Id 8 counts one play of the given stage and id 7 returns the count as text; a stage
		// never played gives 0.
		MetaAds.invokePlat(8, "4");
		MetaAds.invokePlat(8, "4");
		assertEquals("2", MetaAds.invokePlat(7, "4"));
		assertEquals("0", MetaAds.invokePlat(7, "5"));
	}

	@Test
	public void exitFinishesTheGame() {
		// Id 9 goes through SDK.exit, which confirms at once, so the Activity ends up finishing.
		MetaAds.invokePlat(9, "");
		assertTrue(game.isFinishing());
	}

	@Test
	public void lifecycleReachesTheAdSdk() {
		game.onBackPressed();
		controller.pause().stop().destroy();
		String log = adLog();
		// onStop is not in the list because GameActivity does not forward it to MetaAds.
		for (String call : new String[] { "onCreate", "onStart", "onResume", "onBackPressed", "onPause", "onDestroy" })
			assertTrue(call, log.contains(call + "["));
	}
}
