/*
 * Reads and writes the rate-prompt state in the private preferences file that AppRater also reads.
 * This covers the opt-in flag, which disableRatePrompt clears, and the launch count.
 */
package com.pelnetor.cloud.player.ui.rate;

import android.content.Context;
import android.content.SharedPreferences;

public final class RatePreferences {
    public static SharedPreferences.Editor getEditor(Context context) {
        return context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
    }

    static void disableRatePrompt(Context context) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean("android_rate_is_agree_show_dialog", false);
        editor.apply();
    }

    /**
     * Returns 0 when no count has been stored yet.
     */
    public static int getLaunchTimes(Context context) {
        return context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getInt("android_rate_launch_times", 0);
    }
}
