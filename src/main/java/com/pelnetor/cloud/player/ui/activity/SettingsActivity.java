/*
 * Hosts the settings fragment under a toolbar coloured from the base activity's colours. It also
 * receives the colour chooser's result. The flag given to showColorPicker is stored on the dialog,
 * and onColorSelection reads it back to decide which ThemeManager fields to overwrite. The
 * singleton is then saved and the activity recreated, so onCreate and onResume run again with the
 * new values.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.afollestad.materialdialogs.util.DialogUtils;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.ui.fragment.SettingsFragment;
import com.pelnetor.cloud.player.util.MenuUtils;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.melocloud.pro.R;

/**
 * Activity hosting the settings screen. A new theme or colour is stored in ThemeManager and the
 * screen is recreated in it; the other screens pick it up when they resume.
 * @see com.pelnetor.cloud.player.ui.fragment.SettingsFragment
 */
public class SettingsActivity extends BaseThemedActivity implements ColorChooserDialog.ColorCallback {

    Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the window and inflated views use the stored style.
        setTheme(ThemeManager.getInstance().getThemeStyle());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        toolBar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle(getString(R.string.settings));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon has its own listener rather than going through
        // onOptionsItemSelected.
        toolBar.setNavigationOnClickListener(new SettingsBackClickListener(this));
        toolBar.setPopupTheme(getActionBarTheme());

        // Only on a fresh start: after recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, new SettingsFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume from the base activity's primaryColor and theme text colour.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(primaryColor));
        MenuUtils.tintToolbar(toolBar, ThemeColors.getThemeTextColor(this, lightTheme), this);
    }

    public final void showColorPicker(boolean accent) {
        // The title and the preselected colour both follow the flag, and accentMode records it on
        // the dialog for onColorSelection.
        new ColorChooserDialog.Builder(this, accent ? R.string.pref_accent_color : R.string.pref_primary_color)
                .accentMode(accent)
                .preselect(accent ? accentColor : primaryColor)
                .show();
    }

    /**
     * The accent colour also colours the dialogs' buttons and widgets.
     */
    @Override
    public void onColorSelection(ColorChooserDialog dialog, int color) {
        ThemeManager theme = ThemeManager.getInstance();
        if (dialog.isAccentMode()) {
            theme.accentColor = color;
            // All three dialog button colours share one state list built from the accent.
            theme.positiveButtonColor = DialogUtils.getActionTextStateList(this, color);
            theme.negativeButtonColor = theme.positiveButtonColor;
            theme.neutralButtonColor = theme.positiveButtonColor;
            theme.widgetColor = color;
        } else {
            theme.primaryColor = color;
        }
        // Persisted before recreate; the new instance's setTheme and colour fields then read the
        // updated singleton.
        ThemeManager.save();
        recreate();
    }
}
