/*
 * Shows the about screen in a themed activity with its own toolbar. onCreate sets the theme,
 * inflates the layout, binds the toolbar through Butter Knife and makes it the action bar. It adds
 * an AboutFragment only on a fresh start. onResume then repaints the action bar with the inherited
 * primaryColor and tints the toolbar with the theme text colour chosen by the inherited lightTheme
 * flag.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.ui.fragment.AboutFragment;
import com.pelnetor.cloud.player.util.MenuUtils;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.melocloud.pro.R;

/**
 * Activity hosting the about screen.
 * @see com.pelnetor.cloud.player.ui.fragment.AboutFragment
 */
public class AboutActivity extends BaseThemedActivity {

    @Bind(R.id.toolbar) Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate and setContentView so that the inflated
        // views pick it up.
        setTheme(ThemeManager.getInstance().getThemeStyle());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // Binding must follow setContentView, because it looks up R.id.toolbar in the inflated
        // layout; toolBar stays null until this call.
        ButterKnife.bind(this);

        setSupportActionBar(toolBar);
        getSupportActionBar().setTitle(getString(R.string.about));
        getSupportActionBar().setHomeButtonEnabled(true);
        toolBar.setNavigationOnClickListener(new AboutBackClickListener(this));
        toolBar.setPopupTheme(getActionBarTheme());

        // After recreation the fragment manager restores the existing fragment, so adding again
        // would stack a second AboutFragment.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, new AboutFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(primaryColor));
        }
        MenuUtils.tintToolbar(toolBar, ThemeColors.getThemeTextColor(this, lightTheme), this);
    }
}
