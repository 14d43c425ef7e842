/*
 * Needs MetaBase.init first, because init opens the preferences of MetaBase's Activity;
 * updateStage and getStageValue then share that one object.
 */
package com.draretro.metaads.stats;

import android.content.Context;
import android.content.SharedPreferences;

import com.draretro.metabase.MetaBase;

/**
 * Counts the plays of each stage in the game Activity's SharedPreferences, so the counts outlive a
 * restart.
 */
public class StatsHelper {
	private static SharedPreferences stats = null;

	public static void init() {
		// Only the first call opens the preferences; later calls keep the same object.
		if (stats == null) {
			stats = MetaBase.getActivity().getSharedPreferences("meta_stats", Context.MODE_PRIVATE);
		}
	}

	public static void updateStage(int stage) {
		// Reads, adds one and writes back under "stage" plus the number, so two calls for stage 4
		// leave stage4 at 2. commit writes before returning.
		stats.edit().putInt("stage" + stage, stats.getInt("stage" + stage, 0) + 1).commit();
	}

	/**
	 * A stage that was never updated gives "0".
	 */
	public static String getStageValue(int stage) {
		return String.valueOf(stats.getInt("stage" + stage, 0));
	}
}
