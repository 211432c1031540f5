/*
 * Base activity that reads theme colors from ThemeManager, applies them to the window, and manages
 * a MaterialCab contextual action bar for multi selection. onCreate takes a snapshot of the theme
 * name and tab setting, sets the color fields through applyThemeColors, restores a saved bar and
 * sets the recents task description. The bar lives in contextualActionBar. startMultiSelection
 * creates or reuses it, finishMultiSelection and Back close it, and onSaveInstanceState stores it
 * so the next onCreate can rebuild it. The activity is itself a MaterialCab callback, and only the
 * restored bar uses it as one.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.app.ActivityManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialcab.MaterialCab;
import com.afollestad.materialdialogs.color.CircleView;
import com.pelnetor.cloud.player.common.AnalyticsTrackers;
import com.pelnetor.cloud.player.common.Target;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.settings.AppSettings;
import com.pelnetor.cloud.player.util.DeviceUtils;
import com.pelnetor.cloud.player.util.MenuUtils;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.melocloud.pro.R;

import java.lang.reflect.Field;

public class BaseThemedActivity extends android.support.v7.app.AppCompatActivity implements MaterialCab.Callback {

    /**
     * Null while no bar exists. Every finish done through this class also sets it to null, so the
     * next startMultiSelection builds a new bar.
     */
    public MaterialCab contextualActionBar;
    /**
     * Theme name taken in onCreate. isThemeChanged compares it with ThemeManager's current name to
     * tell whether the theme changed since this activity was created.
     */
    protected String themeName;
    protected boolean textTabsEnabled;

    /**
     * Set by applyThemeColors. A 0 from ThemeManager is treated as unset and replaced by the
     * resource default.
     */
    protected int primaryColor;
    protected int accentColor;
    protected boolean lightTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        themeName = ThemeManager.getInstance().themeName;
        textTabsEnabled = AppSettings.getInstance().textTabsEnabled;

        applyThemeColors();

        // Multi selection
        if (savedInstanceState != null) {
            // A bar saved by onSaveInstanceState is rebuilt with this activity as both its host
            // and its callback.
            contextualActionBar = MaterialCab.restoreState(savedInstanceState, this, this);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the recents entry gets the activity title, the launcher icon
            // and ThemeManager's primary color as read, not the primaryColor field with its zero
            // fallback.
            setTaskDescription(new ActivityManager.TaskDescription(getTitle().toString()
                    , BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)
                    , ThemeManager.getInstance().primaryColor));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Multi selection
        if (contextualActionBar != null) {
            // Saved under the key that MaterialCab.restoreState reads in onCreate. putSerializable
            // accepts it because MaterialCab is Serializable.
            outState.putSerializable("[mcab_state]", contextualActionBar);
        }
    }

    @Override
    public void onBackPressed() {
        // Multi selection
        if (contextualActionBar != null && contextualActionBar.isActive()) {
            contextualActionBar.finish();
            contextualActionBar = null;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Creates the bar once. An existing bar is reconfigured only while it is not active. The
     * menu and callback are set on every call.
     */
    public final void startMultiSelection(MaterialCab.Callback callback) {
        if (contextualActionBar == null) {
            contextualActionBar = new MaterialCab(this)
					.setBackgroundColor(primaryColor)
					.setPopupMenuTheme(getActionBarTheme())
					.setCloseDrawableRes(R.drawable.mcab_nav_back);
        } else if (!contextualActionBar.isActive()) {
            contextualActionBar.reset()
                    .setBackgroundColor(primaryColor)
                    .setPopupMenuTheme(getActionBarTheme())
					.setCloseDrawableRes(R.drawable.mcab_nav_back);
        }

		contextualActionBar.setMenu(R.menu.menu_multi_selection_dark_theme);
		contextualActionBar.start(callback);
        // Tinting runs after start, against the bar's toolbar, with the text color that lightTheme
        // selects.
        MenuUtils.tintToolbar(contextualActionBar.getToolbar()
                , ThemeColors.getThemeTextColor(this, lightTheme), this);
    }

    public final void finishMultiSelection() {
        // Multi selection
        if (contextualActionBar != null && contextualActionBar.isActive()) {
             contextualActionBar.finish();
        }

        // Cleared even when the bar was not active, so the next startMultiSelection always builds
        // a new bar with the current colors.
        contextualActionBar = null;
    }

    public boolean isThemeChanged() {
        return !themeName.equals(ThemeManager.getInstance().themeName);
    }

    public final void applyThemeColors() {
        primaryColor = ThemeManager.getInstance().primaryColor;
        accentColor = ThemeManager.getInstance().accentColor;

        // lightTheme is derived from the value as read, before the zero fallbacks below replace
        // it.
        lightTheme = ThemeColors.isLightColor(primaryColor);

        // Zero counts as no color and is replaced by the app's resource color. The same rule
        // applies to accentColor.
        if (primaryColor == 0) {
            primaryColor = android.support.v4.content.ContextCompat.getColor(this, R.color.myPrimaryColor);
        }

        if (accentColor == 0) {
            accentColor = android.support.v4.content.ContextCompat.getColor(this, R.color.myAccentColor);
        }

        // Each bar gets the darker shiftColorDown shade of primaryColor when its ThemeManager
        // option is on, and black otherwise.
        if (DeviceUtils.isLollipopOrLater()) {
            if (ThemeManager.getInstance().coloredStatusBar) {
                getWindow().setStatusBarColor(
                        CircleView.shiftColorDown(primaryColor));
            } else {
                getWindow().setStatusBarColor(Color.BLACK);
            }

            if (ThemeManager.getInstance().useColoredNav) {
                getWindow().setNavigationBarColor(
                        CircleView.shiftColorDown(primaryColor));
            } else {
                getWindow().setNavigationBarColor(Color.BLACK);
            }
        }
    }

    /**
     * Uses the same navigation bar rule as applyThemeColors but for the given color. The parameter
     * hides the primaryColor field, which stays unchanged.
     */
    public final void updateNavigationBarColor(int primaryColor) {
        if (DeviceUtils.isLollipopOrLater()) {
            if (ThemeManager.getInstance().useColoredNav) {
                getWindow().setNavigationBarColor(
                        CircleView.shiftColorDown(primaryColor));
            } else {
                getWindow().setNavigationBarColor(Color.BLACK);
            }
        }
    }

    @Override
    public boolean onCabFinished(MaterialCab mode) {
        return true;
    }

    @Override
    public final boolean onCabCreated(MaterialCab mode, Menu menu) {
        // Sets the private mOptionalIconsVisible flag through reflection so the items in the bar's
        // popup show their icons. The simple-name check limits this to MenuBuilder, and a
        // reflection failure is only printed, so the bar is still created.
        if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
            try {
                Field field = menu.getClass().getDeclaredField("mOptionalIconsVisible");
                field.setAccessible(true);
                field.setBoolean(menu, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public boolean onCabItemClicked(MenuItem item) {
        return false;
    }

    public static int getActionBarTheme() {
        // A dark theme gets the dark action bar overlay; otherwise the light theme is
        // used.
        return ThemeManager.getInstance().darkTheme ?
                R.style.ThemeOverlay_AppCompat_Dark_ActionBar :
                R.style.Theme_AppCompat_Light;
    }

    /**
     * Returns the Target.APP tracker from AnalyticsTrackers, which the subclasses use for screen
     * names and events.
     */
    public static com.google.android.gms.analytics.Tracker getAnalyticsTracker() {
        return AnalyticsTrackers.getInstance()
                .getTracker(Target.APP);
    }
}
