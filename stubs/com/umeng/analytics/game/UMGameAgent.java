/*
 * Replacement (stubs/) for Umeng's game analytics: only its online parameters, read as the service
 * leaves them on the device, in the app's SharedPreferences file "umeng_online_params".
 */
package com.umeng.analytics.game;

import android.content.Context;

public class UMGameAgent {
    /** The online parameter's value, or "" when the key is absent. */
    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences("umeng_online_params", Context.MODE_PRIVATE).getString(key, "");
    }
}
