/*
 * Stand-in (stubs/) for the ad SDK that shows banners, interstitials, more games and the exit
 * dialog. It shows nothing: each call logs, under the tag "SDK", what it was asked and with which
 * arguments. The exit dialog answers as a player who confirms.
 */
package com.draretro.fun;

import android.app.Activity;
import android.util.Log;

import com.draretro.fun.ads.AdBannerType;

import java.util.Arrays;

public class SDK {
    private static void log(String call, Object... args) {
        Log.i("SDK", call + Arrays.asList(args));
    }

    public static void onCreate(Activity activity) {
        log("onCreate", activity);
    }

    public static void onStart(Activity activity) {
        log("onStart", activity);
    }

    public static void onResume(Activity activity) {
        log("onResume", activity);
    }

    public static void onPause(Activity activity) {
        log("onPause", activity);
    }

    public static void onDestroy(Activity activity) {
        log("onDestroy", activity);
    }

    public static void onBackPressed() {
        log("onBackPressed");
    }

    public static void showFullScreen(Activity activity) {
        log("showFullScreen", activity);
    }

    public static void adRequestBanner(Activity activity, AdBannerType type) {
        log("adRequestBanner", activity, type);
    }

    public static void setSmallBanner(boolean small) {
        log("setSmallBanner", small);
    }

    public static void showBanner(Activity activity) {
        log("showBanner", activity);
    }

    public static void hideBanner(Activity activity) {
        log("hideBanner", activity);
    }

    public static void showGameAd(Activity activity) {
        log("showGameAd", activity);
    }

    public static void showGameAd(Activity activity, int type) {
        log("showGameAd", activity, type);
    }

    public static void showMoreGames(Activity activity) {
        log("showMoreGames", activity);
    }

    public static void exit(Activity activity, ExitListener listener) {
        log("exit", activity);
        listener.onExit();
    }
}
