/*
 * Checks that choices made on the settings screen reach the main screen, either at once or on the
 * next start. Each test builds SettingsActivity, gets its preference fragment through open, taps a
 * row with tap and drives the MaterialDialog that row shows; circle finds the colour swatch in the
 * chooser's view tree.
 */
package com.pelnetor.cloud.player.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceFragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.color.CircleView;
import com.pelnetor.cloud.player.ui.activity.MainActivity;
import com.pelnetor.cloud.player.ui.activity.SettingsActivity;
import com.pelnetor.cloud.player.ui.preferences.ColorChoooserPreference;
import com.pelnetor.melocloud.pro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The settings screen as the drawer opens it over the main screen.
 */
public class SettingsScreenTest extends SettingsTestBase {

    /**
     * Idles first so pending fragment transactions have run, then looks up the fragment in
     * fragment_content of whatever activity the controller holds at that moment.
     */
    private static PreferenceFragment open(ActivityController<SettingsActivity> settings) {
        idle();
        return (PreferenceFragment) settings.get().getFragmentManager().findFragmentById(R.id.fragment_content);
    }

    /** The circle of the chooser's grid with this colour. */
    private static CircleView circle(View view, int color) {
        // A depth-first search that matches on the end of the tag; colour ints are signed, so blue
        // 0xFF2196F3 must end in ":-14575885".
        if (view instanceof CircleView && ((String) view.getTag()).endsWith(":" + color)) {
            return (CircleView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CircleView found = circle(((ViewGroup) view).getChildAt(i), color);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPrimaryColourChosenInSettingsColoursTheMainScreen() {
        ActivityController<MainActivity> main = launch();
        // The main screen is put in the background first so that, once the settings close,
        // restarting it must pick up the new colour.
        main.pause().stop();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity first = settings.get();
        tap(open(settings), R.string.primary_color_pref_key);
        MaterialDialog chooser = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(first.getString(R.string.pref_primary_color), chooser.getTitleView().getText().toString());
        int blue = 0xFF2196F3;
        circle(chooser.getView(), blue).performClick();
        chooser.getActionButton(DialogAction.POSITIVE).performClick();
        idle();

        // The test expects that applying the colour has replaced the settings activity, so open is
        // called again to reach the new activity's fragment.
        assertNotSame(first, settings.get());
        assertEquals(blue, ((ColorChoooserPreference) open(settings).findPreference(first.getString(R.string.primary_color_pref_key))).color);
        settings.pause().stop().destroy();
        main.restart().resume();
        idle();
        assertEquals(blue, ((ColorDrawable) main.get().findViewById(R.id.appbar).getBackground()).getColor());
    }

    @Test
    public void theStartScreenAndTabStyleChosenInSettingsAreHowTheAppOpensNextTime() throws Exception {
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();
        tap(open(settings), R.string.start_page_key);
        MaterialDialog list = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Clicks list position 3 with id 3, as a tap on that row would.
        list.getListView().performItemClick(list.getListView().getChildAt(3), 3, 3);
        idle();
        assertEquals("Album", list.getListView().getAdapter().getItem(3).toString());
        // No dialog is answered after this tap, so the tap itself must set the style that the next
        // start shows as scrollable tabs.
        tap(open(settings), R.string.tab_bar_text_style_key);
        settings.pause().stop().destroy();

        // Drops the in-memory settings so that the launch reads what was stored, as a new process
        // would.
        forgetSettings();
        MainActivity main = launch().get();
        // List position 3, Album, is expected to open the pager on page index 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
        assertEquals(TabLayout.MODE_SCROLLABLE, ((TabLayout) main.findViewById(R.id.tabs)).getTabMode());
    }
}
