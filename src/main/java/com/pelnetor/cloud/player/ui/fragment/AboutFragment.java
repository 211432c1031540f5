/*
 * Builds a settings-style about screen from three preference XML resources. It shows the app
 * version as one entry's summary and sends clicks on the other entries to this fragment. onCreate
 * finds each entry by its string-resource key and registers the click listener. onPreferenceClick
 * then matches the clicked key and opens a dialog, a mail composer or a browser page. Most
 * branches also send a "UX" analytics event.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.pelnetor.cloud.player.common.Analytics;
import com.pelnetor.cloud.player.ui.helper.MarketIntents;
import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.cloud.player.util.DeviceUtils;
import com.pelnetor.cloud.player.util.MarketRedirectCallback;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;

public final class AboutFragment extends SettingsPreferenceFragment implements Preference.OnPreferenceClickListener {

    /**
     * Each field is filled once in onCreate by looking up its key. Every key must exist in one of
     * the three XML files, or the call on the next line throws a NullPointerException.
     */
    Preference mVersion;
    Preference mChangeLog;
    Preference mAbout;
    Preference mRateUs;
    Preference mHelpAndFeedback;
    Preference mFAQs;
    Preference mReportBugs;
    Preference mJoinCommunity;
    Preference mTranslate;
    Preference mSpecialThanks;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three resources are appended in this order, so their entries appear on screen in the
        // same order.
        addPreferencesFromResource(R.xml.info_pref);
        addPreferencesFromResource(R.xml.support_development_pref);
        addPreferencesFromResource(R.xml.special_thanks_to_pref);

        mVersion = getPreferenceManager().findPreference(getString(R.string.version_key));
        // The summary is the version string from DeviceUtils, passed through TrackUtils.sanitize
        // before it is shown.
        mVersion.setSummary(TrackUtils.sanitize(DeviceUtils.getVersion(getActivity())));
        mChangeLog = getPreferenceManager().findPreference(getString(R.string.changelog_key));
        mChangeLog.setOnPreferenceClickListener(this);
        mAbout = getPreferenceManager().findPreference(getString(R.string.about_key));
        mAbout.setOnPreferenceClickListener(this);
        mRateUs = getPreferenceManager().findPreference(getString(R.string.rate_us_key));
        mRateUs.setOnPreferenceClickListener(this);
        mHelpAndFeedback = getPreferenceManager().findPreference(getString(R.string.help_and_feedback_key));
        mHelpAndFeedback.setOnPreferenceClickListener(this);
        mFAQs = getPreferenceManager().findPreference(getString(R.string.faq_key));
        mFAQs.setOnPreferenceClickListener(this);
        mReportBugs = getPreferenceManager().findPreference(getString(R.string.report_bugs_key));
        mReportBugs.setOnPreferenceClickListener(this);
        mJoinCommunity = getPreferenceManager().findPreference(getString(R.string.join_the_google_plus_community_key));
        mJoinCommunity.setOnPreferenceClickListener(this);
        mTranslate = getPreferenceManager().findPreference(getString(R.string.translate_key));
        mTranslate.setOnPreferenceClickListener(this);
        mSpecialThanks = getPreferenceScreen().findPreference(getString(R.string.thanks_for_icon_key));
        mSpecialThanks.setOnPreferenceClickListener(this);
    }

    /**
     * Keys are matched against string resources ignoring case. The method always returns false, so
     * no click is reported as handled.
     */
    @Override
    public final boolean onPreferenceClick(Preference preference) {
        // A fresh builder is assigned in each branch that tracks the click; it is not shared
        // between branches.
        HitBuilders.EventBuilder builder;
        String key = preference.getKey();
        if (key.equalsIgnoreCase(getString(R.string.changelog_key))) {
            builder = new HitBuilders.EventBuilder()
                    .setCategory("UX")
                    .setAction("Open Change Log");
            Analytics.getTracker().send(builder.build());
            AppDialogs.showChangeLogDialog(getActivity());
        } else if (key.equalsIgnoreCase(getString(R.string.rate_us_key))) {
            // Unlike the other branches that leave the screen, this one sends no analytics event.
            getActivity().startActivity(MarketIntents.getRateIntent(getActivity()));
        } else if (key.equalsIgnoreCase(getString(R.string.help_and_feedback_key))) {
            try {
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                // The URI is joined from two string resources, giving the form
                // "mailto:<address>?subject=<title>", so the mail app opens with the recipient and
                // subject filled in.
                emailIntent.setData(Uri.parse("mailto:"
                        + getString(R.string.our_email_address)
                        + "?subject="
                        + getString(R.string.help_and_feedback_title)));
                // FLAG_ACTIVITY_NEW_TASK starts the target app in its own task, not on top of this
                // activity's stack.
                emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(emailIntent);
                // This runs only after startActivity returns. If no app handles the intent, the
                // catch below skips it and no event is sent.
                builder = new HitBuilders.EventBuilder()
                        .setCategory("UX")
                        .setAction("Click on Help and Feedback");
                Analytics.getTracker().send(builder.build());
            } catch (ActivityNotFoundException e) {
            }
        } else if (key.equalsIgnoreCase(getString(R.string.faq_key))) {
            // openUrl catches a missing handler itself, so the FAQ event below is sent even when
            // no browser opens.
            openUrl("https://plus.google.com/+ExampleDeveloper/posts/faq");
            builder = new HitBuilders.EventBuilder()
                    .setCategory("UX")
                    .setAction("Open FAQs");
            Analytics.getTracker().send(builder.build());
        } else if (key.equalsIgnoreCase(getString(R.string.about_key))) {
            final Context context = getActivity();
            // show() displays the dialog first, and getCustomView() then returns the inflated
            // custom layout. The neutral button passes its click to MarketRedirectCallback.
            View dialogView = (new MaterialDialog.Builder(context))
                    .title(context.getString(R.string.app_name) + " 1.4.5-pro")
                    .customView(R.layout.layout_custom_dialog_html_support, true)
                    .positiveText(R.string.dialog_button_ok)
                    .neutralText(R.string.rate_dialog_ok)
                    .onNeutral(new MarketRedirectCallback(context))
                    .icon(ResourcesCompat.getDrawable(context.getResources(), R.mipmap.ic_launcher, null))
                    .show()
                    .getCustomView();
            // tv_message must exist in layout_custom_dialog_html_support, or the cast result is
            // null and the next line fails.
            TextView aboutText = (TextView) dialogView.findViewById(R.id.tv_message);
            aboutText.setText(Html.fromHtml(context.getString(R.string.about_content_purchase)));
            aboutText.setText(Html.fromHtml(context.getString(R.string.about_content_paid)));
            aboutText.setMovementMethod(new ScrollingMovementMethod());
            // LinkMovementMethod makes the links inside the HTML-derived text respond to taps.
            aboutText.setMovementMethod(LinkMovementMethod.getInstance());
            builder = new HitBuilders.EventBuilder()
                    .setCategory("UX")
                    .setAction("Open About Dialog");
            Analytics.getTracker().send(builder.build());
        } else if (key.equalsIgnoreCase(getString(R.string.report_bugs_key))) {
            try {
                // This branch and the two that follow use the same view-intent pattern as openUrl,
                // but they send their analytics event only when startActivity succeeds.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://github.com/example-dev/issue-tracker/issues"));
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(browserIntent);
                builder = new HitBuilders.EventBuilder()
                        .setCategory("UX")
                        .setAction("Open issue tracker");
                Analytics.getTracker().send(builder.build());
            } catch (ActivityNotFoundException e) {
            }
        } else if (key.equalsIgnoreCase(getString(R.string.join_the_google_plus_community_key))) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://plus.google.com/u/1/communities/100000000000000000000"));
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(browserIntent);
                builder = new HitBuilders.EventBuilder()
                        .setCategory("UX")
                        .setAction("Open google plus community");
                Analytics.getTracker().send(builder.build());
            } catch (ActivityNotFoundException e) {
            }
        } else if (key.equalsIgnoreCase(getString(R.string.translate_key))) {
            try {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                browserIntent.setData(Uri.parse("https://translate.example/collaboration/project?id=10000"));
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(browserIntent);
                builder = new HitBuilders.EventBuilder()
                        .setCategory("UX")
                        .setAction("Open translating page");
                Analytics.getTracker().send(builder.build());
            } catch (ActivityNotFoundException e) {
            }
        } else if (key.equalsIgnoreCase(getString(R.string.thanks_for_icon_key))) {
            // Opens a list dialog built from R.array.contact_via. The chosen row is handled by
            // SocialLinksClickListener, which receives this fragment.
            new MaterialDialog.Builder(getActivity())
                    .title("Contact to Alex Example")
                    .items(R.array.contact_via)
                    .itemsCallback(new SocialLinksClickListener(this))
                    .show();
        }
        return false;
    }

    /**
     * Opens the URL with an ACTION_VIEW intent in a new task. If no app can handle it, the
     * ActivityNotFoundException is caught and the method simply returns.
     */
    public final void openUrl(String url) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
            browserIntent.setData(Uri.parse(url));
            browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
        }
    }
}
