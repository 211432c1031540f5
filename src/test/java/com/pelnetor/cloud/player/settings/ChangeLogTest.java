/*
 * Checks when the change log dialog shows. The main screen shows it on its first launch for a
 * version and not on a relaunch, and shows it again once the stored previous version is set to an
 * older one. The about screen shows the version name and opens the same dialog only when its
 * change-log entry is tapped. changeLog() reads the dialog's rows or returns null, so one helper
 * checks both that the dialog shows and what it says.
 */
package com.pelnetor.cloud.player.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.preference.PreferenceFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.db.model.DBSettings;
import com.pelnetor.cloud.player.ui.activity.AboutActivity;
import com.pelnetor.melocloud.pro.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The change log: the main screen shows it on the first start of each version, the about screen
 * whenever it is asked for.
 */
public class ChangeLogTest extends SettingsTestBase {

    /** The rows of the change log dialog showing now, or null when none shows. */
    private List<String> changeLog() {
        MaterialDialog dialog = showing(app.getString(R.string.change_log));
        if (dialog == null) {
            return null;
        }
        // The dialog is dismissed before its rows are read; its custom view is still measured and
        // laid out below.
        dialog.dismiss();
        RecyclerView list = (RecyclerView) dialog.getCustomView();
        // 800 pixels is tall enough for the five shipped rows; rows beyond that height would not
        // be children and would be missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each row of the change log list is a plain TextView, the first holding the version
            // name.
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    @Test
    public void theMainScreenShowsTheShippedChangeLogOncePerVersion() {
        // The version name comes first, followed by one bulleted line per change.
        List<String> shipped = Arrays.asList("1.4.5-pro", "\u2022 Edit the tags and lyrics of your songs.",
                "\u2022 Sleep timer.", "\u2022 Four home screen widgets.", "\u2022 Light, dark and black themes.");
        // The full lifecycle runs, so the next launch is a fresh start of the main screen.
        launch().pause().stop().destroy();
        assertEquals(shipped, changeLog());
        launch().pause().stop().destroy();
        // A second launch of the same version shows no change log.
        assertNull(changeLog());

        // Marking the stored previous version as older makes the next launch count as the first
        // launch of this version.
        DBSettings.updateValue("previous_version", "1.4.4");
        launch();
        assertEquals(shipped, changeLog());
    }

    @Test
    public void theAboutScreenShowsTheVersionAndTheChangeLogOnDemand() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Runs pending main-looper work so the settings fragment is attached before it is looked
        // up.
        idle();
        PreferenceFragment fragment = (PreferenceFragment) about.getFragmentManager().findFragmentById(R.id.fragment_content);
        assertEquals("1.4.5-pro", fragment.findPreference(about.getString(R.string.version_key)).getSummary());
        // The about screen does not show the change log until it is asked for.
        assertNull(changeLog());
        tap(fragment, R.string.changelog_key);
        assertEquals("1.4.5-pro", changeLog().get(0));
    }
}
