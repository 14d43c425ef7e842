/*
 * Bridges platform event calls from the game to the ad SDK and stage statistics, and forwards
 * activity lifecycle calls to SDK using MetaBase's activity. invokePlat maps numeric event ids to
 * banner, interstitial, more-games, stage and exit actions, returning a string result.
 */
package com.draretro.metaads;

import android.annotation.SuppressLint;

import com.draretro.fun.SDK;
import com.draretro.fun.ads.AdBannerType;
import com.draretro.metaads.stats.StatsHelper;
import com.draretro.metabase.MetaBase;

@SuppressLint("NewApi")
public class MetaAds {
	
	public static native String invokeGame(int eventId, String eventArgs);
	
	
	public static void invokeGameInMainLooper(final int eventId, final String eventArgs) {
		MetaBase.invokeGame(new GameEvent(eventId, eventArgs));
	}
	
	/**
	 * Returns MSTypeInterstitial when a counted interstitial was shown, the stage value for id 7,
	 * an empty string for ids without a case (such as 4), and MetaAds otherwise.
	 */
	public static String invokePlat(int platEventId, String platEventArgs) {
		StatsHelper.init();
		
        switch (platEventId) {
	        case 1: {
	        	invokeGameInMainLooper(1, "");
	        	break;
	        }
	        case 2: {
	        	SDK.hideBanner(MetaBase.getActivity());
	        	break;
	        }
	        case 3: {
	        	SDK.showBanner(MetaBase.getActivity());
	        	break;
	        }
	        case 5: {
				if (platEventArgs.equalsIgnoreCase("MSLocationPauseBefore")) {
					MetaBase.puaseTimes++;
					
					// An interstitial shows on every setPuaseTimes-th pause: with 3 it fires on
					// pauses 3, 6 and 9; 0 turns this off and avoids a division by zero.
					if (MetaBase.setPuaseTimes != 0 && MetaBase.puaseTimes % MetaBase.setPuaseTimes == 0) { // 可以插屏
						SDK.showGameAd(MetaBase.getActivity(), 0);
						return "MSTypeInterstitial";
					}
				} else if (platEventArgs.equalsIgnoreCase("MSLocationPauseAfter")) {
					// The After event does not count, so it passes 1 instead of 0 exactly when the
					// count reached by the Before event is a multiple.
					if (MetaBase.setPuaseTimes != 0 && MetaBase.puaseTimes % MetaBase.setPuaseTimes == 0) { // 可以插屏
						SDK.showGameAd(MetaBase.getActivity(), 1);
						return "MSTypeInterstitial";
					}
				} else if (platEventArgs.equalsIgnoreCase("MSLocationOverBefore")) {
					MetaBase.overTimes++;
					
					if (MetaBase.setOverTimes != 0 && MetaBase.overTimes % MetaBase.setOverTimes == 0) { // 可以插屏
						SDK.showGameAd(MetaBase.getActivity(), 0);
						return "MSTypeInterstitial";
					}
				} else if (platEventArgs.equalsIgnoreCase("MSLocationOverAfter")) {
					if (MetaBase.setOverTimes != 0 && MetaBase.overTimes % MetaBase.setOverTimes == 0) { // 可以插屏
						SDK.showGameAd(MetaBase.getActivity(), 1);
						return "MSTypeInterstitial";
					}
				} else {
		        	// Any other argument shows an ad with no counting.
		        	SDK.showGameAd(MetaBase.getActivity());
				}
	        	break;
	        }
	        case 6: {
	        	SDK.showMoreGames(MetaBase.getActivity());
	        	break;
	        }
	        case 7: {
	        	// A non-numeric argument makes parseInt throw NumberFormatException out of this
	        	// method.
	        	return StatsHelper.getStageValue(Integer.parseInt(platEventArgs)); // 接收string后转化为int
	        }
	        case 8: {
	        	StatsHelper.updateStage(Integer.parseInt(platEventArgs)); // 接收string后转化为int
	        	break;
	        }
			case 9: {
				SDK.exit(MetaBase.getActivity(), new ExitCallback());
				break;
			}
	        default: {
	        	return "";
	        }
        }
		
        return "MetaAds";
	}
	
	public static void onStart() {
		SDK.onStart(MetaBase.getActivity());
	}
	
	public static void onDestroy() {
		SDK.onDestroy(MetaBase.getActivity());
	}
	
	public static void onResume() {
		SDK.onResume(MetaBase.getActivity());
	}
	
	public static void onPause() {
		SDK.onPause(MetaBase.getActivity());
	}
	
	public static void onBackPressed() {
		SDK.onBackPressed();
	}
	
	public static void initMeta() {
		SDK.onCreate(MetaBase.getActivity());
		SDK.showFullScreen(MetaBase.getActivity());
        SDK.adRequestBanner(MetaBase.getActivity(), AdBannerType.CENTER_BOTTOM);
		SDK.setSmallBanner(true);
		
		StatsHelper.init();
	}
}
