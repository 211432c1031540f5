/*
 * Decides whether to show a rate-the-app dialog and shows it. A singleton holds the thresholds.
 * The state is read from the private android_rate_pref_file preferences: the opt-in flag, the
 * launch count, the install date and the last remind stamp. Each of the dialog's three buttons
 * hands off to its own listener class.
 */
package com.pelnetor.cloud.player.ui.rate;

import android.app.Activity;
import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.melocloud.pro.R;

import java.util.Date;

public class AppRater {
    private static AppRater instance;
    private boolean enabled;
    public boolean showNeutralButton;
    public Context context;
    private boolean forceShow;
    public int installDaysRequired;
    private int lastLaunchTimes;
    public int launchesRequired;
    public int remindIntervalDays;

    private AppRater(Context context) {
        this.enabled = true;
        this.showNeutralButton = true;
        this.installDaysRequired = 10;
        this.launchesRequired = 10;
        this.remindIntervalDays = 1;
        this.lastLaunchTimes = -1;
        this.forceShow = false;
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is kept, and it is reduced to the application context.
     */
    public static AppRater getInstance(Context context) {
        if (instance == null) {
            synchronized (AppRater.class) {
                if (instance == null) {
                    instance = new AppRater(context);
                }
            }
        }
        return instance;
    }

    /**
     * Reads the static instance directly, so getInstance must have run first. Returns whether the
     * dialog qualified, even when a finishing activity stops it from being shown.
     */
    public static boolean showRateDialog(Activity activity) {
        boolean show = false;
        if (!instance.forceShow) {
            AppRater appRater = instance;
            boolean qualified;
            if (appRater.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getBoolean("android_rate_is_agree_show_dialog", true)) {
                int launchTimes = RatePreferences.getLaunchTimes(appRater.context);
                timber.log.Timber.e("Current launch times: " + launchTimes);
                // All three checks must pass. A missing install date or remind stamp defaults to
                // 0, so its interval counts as elapsed. For example, 10 launches with both stamps
                // absent qualifies.
                qualified = launchTimes >= appRater.launchesRequired
                        && isIntervalElapsed(appRater.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_install_date", 0L), appRater.installDaysRequired)
                        && isIntervalElapsed(appRater.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).getLong("android_rate_remind_interval", 0L), appRater.remindIntervalDays);
            } else {
                qualified = false;
            }
            if (qualified) {
                show = true;
            }
        } else {
            // forceShow skips every preference check.
            show = true;
        }
        // A finishing activity gets no dialog, but true is still returned.
        if (show && !activity.isFinishing()) {
            new MaterialDialog.Builder(activity).title(R.string.rate_dialog_title).content(R.string.rate_dialog_message).positiveText(R.string.rate_dialog_ok).negativeText(R.string.rate_dialog_no).neutralText(R.string.rate_dialog_cancel).onNeutral(new RemindLaterListener(activity)).onPositive(new RateNowListener(activity)).onNegative(new NeverAskListener(activity)).build().show();
        }
        return show;
    }

    /**
     * Compares elapsed milliseconds with days times 86,400,000. For example, 10 days needs a gap
     * of at least 864,000,000 ms.
     */
    private static boolean isIntervalElapsed(long timestamp, int daysRequired) {
        return new Date().getTime() - timestamp >= (long) daysRequired * 24 * 60 * 60 * 1000;
    }
}
