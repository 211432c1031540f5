package com.pelnetor.cloud.player.common;

import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.afollestad.materialdialogs.internal.ThemeSingleton;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.google.gson.annotations.SerializedName;
import com.pelnetor.cloud.player.domain.model.MBase;
import com.pelnetor.cloud.player.settings.AppSettings;
import com.pelnetor.cloud.player.util.JsonParser;
import com.pelnetor.cloud.player.util.Preferences;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.melocloud.pro.R;

/**
 * Theme state, persisted as one JSON string under KEY_THEME_MANAGER. A single static instance is
 * loaded on first use, and its dialog colours are copied into ThemeSingleton.get(true).
 */
public class ThemeManager extends MBase {
  public int primaryColor;
  public int accentColor;
  public boolean coloredStatusBar;
  @SerializedName("textTabs")
  public boolean coloredNotification;
  public boolean useColoredNav;
  @SerializedName("transparentStatus")
  public boolean darkTheme;
  public String themeName;

  private static ThemeManager instance;

  /**
   * The dialogs' positive button color.
   */
  public ColorStateList positiveButtonColor = null;

  /**
   * The dialogs' neutral button color.
   */
  public ColorStateList neutralButtonColor = null;

  /**
   * The dialogs' negative button color.
   */
  public ColorStateList negativeButtonColor = null;

  /**
   * The dialogs' widget color.
   */
  public int widgetColor = 0;

  /**
   * The arguments only fill colours that are still 0, so a stored choice is never replaced by the
   * passed defaults.
   */
  public static void applyTheme(int primaryColor, int accentColor) {
    if (ThemeManager.instance == null) {
      ThemeManager.instance = ThemeManager.loadFromPrefs();
    }

    // 0 counts as unset, so a stored colour of 0 is treated the same way.
    if (ThemeManager.instance.primaryColor == 0) {
      ThemeManager.instance.primaryColor = primaryColor;
    }

    if (ThemeManager.instance.accentColor == 0) {
      ThemeManager.instance.accentColor = accentColor;
    }

    // With a dark theme the accent is treated as dark, whatever its actual colour.
    boolean lightAccent = ThemeColors.isLightColor(ThemeManager.instance.accentColor);
    if (getInstance().darkTheme) {
      lightAccent = false;
    }

    int textColorRes = ThemeColors.getThemeTextColorRes(lightAccent);

    // For a light accent, all three button colours and the widget colour become the theme text
    // colour. Otherwise the stored values are copied, which may be null or 0.
    ThemeSingleton.get(true).darkTheme = ThemeManager.instance.darkTheme;
    ThemeSingleton.get(true).positiveColor = lightAccent ? DialogUtils.getActionTextColorStateList(MeloCloudApplication.getAppContext(), textColorRes) : ThemeManager.instance.positiveButtonColor;
    ThemeSingleton.get(true).negativeColor = lightAccent ? DialogUtils.getActionTextColorStateList(MeloCloudApplication.getAppContext(), textColorRes) : ThemeManager.instance.negativeButtonColor;
    ThemeSingleton.get(true).neutralColor = lightAccent ? DialogUtils.getActionTextColorStateList(MeloCloudApplication.getAppContext(), textColorRes) : ThemeManager.instance.neutralButtonColor;
    ThemeSingleton.get(true).widgetColor = lightAccent ? ContextCompat.getColor(MeloCloudApplication.getAppContext(), textColorRes) : ThemeManager.instance.widgetColor;
  }

  /**
   * Loads from preferences on the first call and reuses that instance afterwards.
   */
  public static ThemeManager getInstance() {
    if (ThemeManager.instance == null) {
      ThemeManager.instance = ThemeManager.loadFromPrefs();
    }
    return ThemeManager.instance;
  }

  /**
   * With no stored JSON, this gives Light with a coloured status bar, nav and notification.
   * The colours stay 0 so applyTheme can fill them.
   */
  private static ThemeManager loadFromPrefs() {
    String json = Preferences.getString("KEY_THEME_MANAGER", "");
    ThemeManager theme;
    if (TextUtils.isEmpty(json)) {
      theme = new ThemeManager();
      theme.darkTheme = false;
      theme.useColoredNav = true;
      theme.coloredNotification = true;
      theme.coloredStatusBar = true;
      theme.themeName = "Light";
    } else {
      theme = JsonParser.getInstance().fromJson(json, ThemeManager.class);
    }
    return theme;
  }

  /**
   * Maps themeName to a style, and any unrecognised name falls through to Dark. An empty name also
   * resets this object to Light, not dark.
   */
  public final int getThemeStyle() {
    int themeRes;
    if (TextUtils.isEmpty(themeName)) {
      darkTheme = false;
      themeName = "Light";
      themeRes = R.style.AppThemeLight;
    } else if (themeName.equals("Light")) {
      themeRes = R.style.AppThemeLight;
    } else if (themeName.equals("Black")) {
      themeRes = R.style.AppThemeBlack;
    } else {
      themeRes = R.style.AppThemeDark;
    }
    return themeRes;
  }

  /**
   * Uses the same name mapping as getThemeStyle. AppSettings' textTabsEnabled flag picks the text-tab
   * or the icon-tab variant.
   */
  public final int getTabThemeStyle() {
    int themeRes;

    if (TextUtils.isEmpty(themeName)) {
      darkTheme = false;
      themeName = "Light";
      themeRes = AppSettings.getInstance().textTabsEnabled ? R.style.AppThemeLight_TextTab : R.style.AppThemeLight_IconTab;
    } else if (themeName.equals("Light")) {
      themeRes = AppSettings.getInstance().textTabsEnabled ? R.style.AppThemeLight_TextTab : R.style.AppThemeLight_IconTab;
    } else if (themeName.equals("Black")) {
      themeRes = AppSettings.getInstance().textTabsEnabled ? R.style.AppThemeBlack_TextTab : R.style.AppThemeBlack_IconTab;
    } else {
      themeRes = AppSettings.getInstance().textTabsEnabled ? R.style.AppThemeDark_TextTab : R.style.AppThemeDark_IconTab;
    }

    return themeRes;
  }

  /**
   * @return The transparent status bar variant of the current theme style.
   */
  public final int getTransparentStatusStyle() {
    int themeRes;

    // Unlike the two methods above, an empty name is not written back here.
    if (TextUtils.isEmpty(themeName) || themeName.equals("Light")) {
      themeRes = R.style.AppThemeLight_TransparentStatus;
    } else if (themeName.equals("Black")) {
      themeRes = R.style.AppThemeBlack_TransparentStatus;
    } else {
      themeRes = R.style.AppThemeDark_TransparentStatus;
    }

    return themeRes;
  }

  /**
   * Does nothing until the instance has been loaded. It copies the stored dialog colours as they
   * are, without the light-accent substitution that applyTheme performs.
   */
  public static void save() {
    if (ThemeManager.instance != null) {
      Preferences.putString("KEY_THEME_MANAGER", ThemeManager.instance.toString());

      ThemeSingleton.get(true).darkTheme = ThemeManager.instance.darkTheme;
      ThemeSingleton.get(true).positiveColor = ThemeManager.instance.positiveButtonColor;
      ThemeSingleton.get(true).negativeColor = ThemeManager.instance.negativeButtonColor;
      ThemeSingleton.get(true).neutralColor = ThemeManager.instance.neutralButtonColor;
      ThemeSingleton.get(true).widgetColor = ThemeManager.instance.widgetColor;
    }
  }
}
