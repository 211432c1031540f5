/*
 * Settings screen that loads three preference resources, binds each preference to AppSettings or
 * ThemeManager, and writes changes back. onCreate finds each preference by its string key, shows
 * the stored value and registers this fragment as listener. The two color choosers listen for
 * clicks and open a color picker; every other preference reports value changes. onPreferenceChange
 * updates the matching singleton field, saves it and refreshes summaries that show the value. A
 * base theme change also pushes dialog colors to the material dialogs ThemeSingleton and recreates
 * the activity.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.os.Bundle;
import android.preference.Preference;

import com.afollestad.materialdialogs.prefs.MaterialListPreference;
import com.pelnetor.cloud.player.common.MeloCloudApplication;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.settings.AppSettings;
import com.pelnetor.cloud.player.ui.activity.SettingsActivity;
import com.pelnetor.cloud.player.ui.preferences.CheckBoxPreference;
import com.pelnetor.cloud.player.ui.preferences.ColorChoooserPreference;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.melocloud.pro.R;

public final class SettingsFragment extends SettingsPreferenceFragment implements Preference.OnPreferenceChangeListener,
        Preference.OnPreferenceClickListener {
    /**
     * Kept from onCreate so onPreferenceChange can tell which preference changed by comparing
     * references.
     */
    CheckBoxPreference broadcastPref;
    ColorChoooserPreference primaryColorPref, accentColorPref;
    MaterialListPreference baseThemePref;
    CheckBoxPreference tintedNavBarPref;
    CheckBoxPreference tintedStatusBarPref;
    CheckBoxPreference tintedNotificationBarPref;
    CheckBoxPreference tabBarTextStylePref;
    MaterialListPreference viewPagerTransformPref;
    MaterialListPreference startPagePref;
    MaterialListPreference artistImagePref;
    MaterialListPreference albumArtworkPref;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All three resources must be added before the findPreference lookups below. Each lookup
        // result is cast and used at once, so a key missing from these resources would fail here.
        addPreferencesFromResource(R.xml.general_prefs);
        addPreferencesFromResource(R.xml.theme_pref);
        addPreferencesFromResource(R.xml.networking_pref);

        tabBarTextStylePref = (CheckBoxPreference) getPreferenceManager().findPreference(getString(R.string.tab_bar_text_style_key));
        tabBarTextStylePref.setCheckedState(AppSettings.getInstance().textTabsEnabled);
        tabBarTextStylePref.setOnPreferenceChangeListener(this);

        broadcastPref = (CheckBoxPreference) getPreferenceManager().findPreference(getString(R.string.enable_device_broadcast_key));
        broadcastPref.setCheckedState(AppSettings.getInstance().deviceBroadcast);
        broadcastPref.setOnPreferenceChangeListener(this);

        primaryColorPref = (ColorChoooserPreference) getPreferenceManager().findPreference(getString(R.string.primary_color_pref_key));
        primaryColorPref.setOnPreferenceClickListener(this);
        // The color is written straight to the field. The color choosers get only a click
        // listener, so a picked color does not reach onPreferenceChange.
        primaryColorPref.color = ThemeManager.getInstance().primaryColor;

        accentColorPref = (ColorChoooserPreference) getPreferenceManager().findPreference(getString(R.string.accent_color_pref_key));
        accentColorPref.setOnPreferenceClickListener(this);
        accentColorPref.color = ThemeManager.getInstance().accentColor;

        tintedNavBarPref = (CheckBoxPreference) getPreferenceManager().findPreference(getString(R.string.use_tinted_navigation_bar_key));
        tintedNavBarPref.setCheckedState(ThemeManager.getInstance().useColoredNav);
        tintedNavBarPref.setOnPreferenceChangeListener(this);

        tintedStatusBarPref = (CheckBoxPreference) getPreferenceManager().findPreference(getString(R.string.use_tinted_status_bar_key));
        tintedStatusBarPref.setCheckedState(ThemeManager.getInstance().coloredStatusBar);
        tintedStatusBarPref.setOnPreferenceChangeListener(this);

        tintedNotificationBarPref = (CheckBoxPreference) getPreferenceManager().findPreference(getString(R.string.use_tinted_notification_bar_key));
        tintedNotificationBarPref.setCheckedState(ThemeManager.getInstance().coloredNotification);
        tintedNotificationBarPref.setOnPreferenceChangeListener(this);

        baseThemePref = (MaterialListPreference) getPreferenceManager().findPreference(getString(R.string.base_theme_key));
        baseThemePref.setValue(ThemeManager.getInstance().themeName);
        baseThemePref.setOnPreferenceChangeListener(this);

        viewPagerTransformPref = (MaterialListPreference) getPreferenceManager().findPreference(getString(R.string.view_pager_transform));
        viewPagerTransformPref.setValue(AppSettings.getInstance().getPagerTransformer());
        viewPagerTransformPref.setOnPreferenceChangeListener(this);

        startPagePref = (MaterialListPreference) getPreferenceManager().findPreference(getString(R.string.start_page_key));
        startPagePref.setValue(AppSettings.getInstance().getStartPage());
        // The start page summary shows the stored value itself; onPreferenceChange keeps it in
        // step when the value changes.
        startPagePref.setSummary(AppSettings.getInstance().getStartPage());
        startPagePref.setOnPreferenceChangeListener(this);

        albumArtworkPref = (MaterialListPreference) getPreferenceManager().findPreference(getString(R.string.download_album_artwork_key));
        albumArtworkPref.setValue(AppSettings.getInstance().getNetworkPolicy());
        albumArtworkPref.setOnPreferenceChangeListener(this);
        // The summary is read back from the preference after setValue, so it shows the value just
        // set.
        albumArtworkPref.setSummary(albumArtworkPref.getValue());

        artistImagePref = (MaterialListPreference) getPreferenceManager().findPreference(getString(R.string.download_artist_image_key));
        artistImagePref.setValue(AppSettings.getInstance().getArtistImageNetworkPolicy());
        artistImagePref.setSummary(artistImagePref.getValue());
        artistImagePref.setOnPreferenceChangeListener(this);
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        String key = preference.getKey();

        // Keys are compared case-insensitively against the string resources. The primary color
        // opens showColorPicker(false) and the accent color opens showColorPicker(true); any other
        // key does nothing.
        if (key.equalsIgnoreCase(getString(R.string.primary_color_pref_key))) {
            showColorPicker(false);
        } else if (key.equalsIgnoreCase(getString(R.string.accent_color_pref_key))) {
            showColorPicker(true);
        }
        // Returning false reports the click as not fully handled, so the preference's default
        // click handling still runs.
        return false;
    }

    /**
     * Returning true accepts newValue so the preference keeps it. Branches match by reference to
     * the fields set in onCreate. List preferences cast newValue to String and checkboxes cast it
     * to boolean.
     */
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (preference == baseThemePref) {
            ThemeManager.getInstance().themeName = (String) newValue;
            // Theme names are compared case-sensitively, so they must equal the list's entry
            // values exactly. Only "Light" turns darkTheme off.
            if (ThemeManager.getInstance().themeName.equals("Light")) {
                ThemeManager.getInstance().darkTheme = false;
            } else {
                ThemeManager.getInstance().darkTheme = true;
                if (ThemeManager.getInstance().themeName.equals("Black")) {
                    // The Black theme overwrites the three dialog button colors, the widget color
                    // and the accent color with the black accent resource, and the primary color
                    // with the black primary resource. Other dark themes keep the colors already
                    // stored.
                    ThemeManager.getInstance().positiveButtonColor = com.afollestad.materialdialogs.util.DialogUtils
                            .getActionTextColorStateList(MeloCloudApplication.getAppContext(), R.color.blackThemeAccentColor);
                    ThemeManager.getInstance().negativeButtonColor = com.afollestad.materialdialogs.util.DialogUtils
                            .getActionTextColorStateList(MeloCloudApplication.getAppContext(), R.color.blackThemeAccentColor);
                    ThemeManager.getInstance().neutralButtonColor = com.afollestad.materialdialogs.util.DialogUtils
                            .getActionTextColorStateList(MeloCloudApplication.getAppContext(), R.color.blackThemeAccentColor);
                    ThemeManager.getInstance().widgetColor = android.support.v4.content.ContextCompat.getColor(
                            MeloCloudApplication.getAppContext(), R.color.blackThemeAccentColor);
                    ThemeManager.getInstance().accentColor = android.support.v4.content.ContextCompat.getColor(
                            MeloCloudApplication.getAppContext(), R.color.blackThemeAccentColor);
                    ThemeManager.getInstance().primaryColor = android.support.v4.content.ContextCompat.getColor(
                            MeloCloudApplication.getAppContext(), R.color.blackThemePrimaryColor);
                }
            }

            // True only for a theme that is not dark (the "Light" theme) together with a light
            // accent color. In that case the four colors set below use the theme text color
            // instead of the stored button and widget colors.
            boolean useThemeTextColor = ThemeColors.isLightColor(ThemeManager.getInstance().accentColor)
                    && !ThemeManager.getInstance().darkTheme;
            // The resource id is only used when the flag is true, because the ternaries below fall
            // back to ThemeManager's colors otherwise.
            int themeTextColorRes = ThemeColors.getThemeTextColorRes(useThemeTextColor);
            com.afollestad.materialdialogs.internal.ThemeSingleton.get(true).darkTheme = ThemeManager.getInstance().darkTheme;
            // Example: Light with a light accent sets the flag, so positive, negative, neutral and
            // widget colors all come from themeTextColorRes. Dark, or Light with a dark accent,
            // uses ThemeManager's stored button and widget colors instead.
            com.afollestad.materialdialogs.internal.ThemeSingleton.get(true).positiveColor = useThemeTextColor ? com.afollestad.materialdialogs.util.DialogUtils
                    .getActionTextColorStateList(MeloCloudApplication.getAppContext(), themeTextColorRes) : ThemeManager.getInstance()
                    .positiveButtonColor;
            com.afollestad.materialdialogs.internal.ThemeSingleton.get(true).negativeColor = useThemeTextColor ? com.afollestad.materialdialogs.util.DialogUtils
                    .getActionTextColorStateList(MeloCloudApplication.getAppContext(), themeTextColorRes) : ThemeManager.getInstance()
                    .negativeButtonColor;
            com.afollestad.materialdialogs.internal.ThemeSingleton.get(true).neutralColor = useThemeTextColor ? com.afollestad.materialdialogs.util.DialogUtils
                    .getActionTextColorStateList(MeloCloudApplication.getAppContext(), themeTextColorRes) : ThemeManager.getInstance()
                    .neutralButtonColor;
            com.afollestad.materialdialogs.internal.ThemeSingleton.get(true).widgetColor = useThemeTextColor ? android.support.v4.content.ContextCompat.getColor(getActivity(), themeTextColorRes) :
                    ThemeManager.getInstance().widgetColor;
            // The theme is saved before the SettingsActivity is recreated to show it.
            ThemeManager.save();
            ThemeManager.save();

            ((SettingsActivity) getActivity()).recreate();
        } else if (preference == albumArtworkPref) {
            // The list value is stored as its raw string and also shown as the summary; the artist
            // image branch does the same.
            AppSettings.getInstance().networkPolicy = (String) newValue;
            AppSettings.save();
            albumArtworkPref.setSummary((String) newValue);
        } else if (preference == artistImagePref) {
            AppSettings.getInstance().artistImageNetworkPolicy = (String) newValue;
            AppSettings.save();
            artistImagePref.setSummary((String) newValue);
        } else if (preference == tabBarTextStylePref) {
            // Checkbox values arrive boxed, and the cast unboxes them to boolean.
            AppSettings.getInstance().textTabsEnabled = (boolean) newValue;
            AppSettings.save();
        } else if (preference == broadcastPref) {
            AppSettings.getInstance().deviceBroadcast = (boolean) newValue;
            AppSettings.save();
        } else if (preference == viewPagerTransformPref) {
            // The pager transformer is saved without a summary update, while the start page below
            // also refreshes its summary.
            AppSettings.getInstance().pagerTransformer = (String) newValue;
            AppSettings.save();
        } else if (preference == startPagePref) {
            AppSettings.getInstance().startPage = (String) newValue;
            startPagePref.setSummary((String) newValue);
            AppSettings.save();
        } else {
            // Any preference not matched earlier has newValue cast to boolean. Only the three tint
            // checkboxes change a field; anything else changes nothing but is still saved.
            boolean isEnabled = (boolean) newValue;

            if (preference == tintedNavBarPref) {
                ThemeManager.getInstance().useColoredNav = isEnabled;
            } else if (preference == tintedStatusBarPref) {
                ThemeManager.getInstance().coloredStatusBar = isEnabled;
            } else if (preference == tintedNotificationBarPref) {
                ThemeManager.getInstance().coloredNotification = isEnabled;
            }
        }
        // ThemeManager is saved on every path, including branches that changed only AppSettings.
        ThemeManager.save();
        return true;
    }
}
