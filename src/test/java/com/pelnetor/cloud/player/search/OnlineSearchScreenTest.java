/*
 * Checks the search tab of the main screen against a local server fixture started before each test
 * and stopped after it. A submitted query fills the list with a first page, scrolling to the end
 * loads more, and the query is saved in the search history. Typing part of a saved query in the
 * focused field shows the history list, and tapping an entry runs that query again. Further checks
 * cover the clear button following the text and a server error shown as a dialog. setUp finds the
 * tab by its SearchFragment type among the activity's fragments and keeps that fragment's root
 * view.
 */
package com.pelnetor.cloud.player.search;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.db.model.SearchHistory;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.testing.MainLooper;
import com.pelnetor.cloud.player.testing.ServerFixture;
import com.pelnetor.cloud.player.ui.activity.MainActivity;
import com.pelnetor.cloud.player.ui.fragment.SearchFragment;
import com.pelnetor.melocloud.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** The search tab of the main screen against the local server stand-in. */
public class OnlineSearchScreenTest extends ScreenTestBase {
    ServerFixture server;
    View search;

    @Before
    public void setUp() throws Exception {
        // Started before the activity so the screen can reach the server from its first request.
        server = ServerFixture.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SearchFragment) {
                // search stays null if no SearchFragment is attached, and every test would then
                // fail at its first findViewById.
                search = fragment.getView();
            }
        }
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aQueryShowsItsResultsLoadsTheNextPageOnScrollAndComesBackFromTheHistory() throws Exception {
        EditText field = (EditText) search.findViewById(R.id.tf_search);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.recycler_view);
        field.setText("electronic");
        // Sends the keyboard's search action, which submits the query as the search key would.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        MainLooper.waitFor(() -> results.getAdapter().getItemCount() == 40);
        View first = rows(results).get(0);
        String title = ((TextView) first.findViewById(R.id.tv_track_name)).getText().toString();
        first.findViewById(R.id.ib_menu).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_add_to_queue, 0);
        // The queue was cleared before the test, so the added track sits at position 0.
        assertEquals(title, PlayerQueue.getInstance().getTrackAt(0).title);

        // Scrolling far past the end reaches the last row, which loads the next page: the count
        // grows from 40 to 48.
        results.scrollBy(0, 100000);
        MainLooper.waitFor(() -> results.getAdapter().getItemCount() == 48);
        // The history lookup matches a fragment inside the keyword: "tron" finds "electronic".
        assertEquals("electronic", SearchHistory.findByKeyword("tron").get(0).keyword);

        RecyclerView histories = (RecyclerView) search.findViewById(R.id.recycler_view_histories);
        // The history list is checked while the field has focus, with text that is the start of a
        // saved query.
        field.requestFocus();
        field.setText("elec");
        assertEquals(View.VISIBLE, histories.getVisibility());
        TextView row = (TextView) rows(histories).get(0);
        assertEquals("electronic", row.getText().toString());
        // Tapping the entry puts its keyword back in the field, runs the search again and hides
        // the history.
        row.performClick();
        MainLooper.waitFor(() -> results.getAdapter().getItemCount() == 40);
        assertEquals("electronic", field.getText().toString());
        assertEquals(View.GONE, histories.getVisibility());
    }

    @Test
    public void theClearButtonFollowsTheTypedText() {
        EditText field = (EditText) search.findViewById(R.id.tf_search);
        View clear = search.findViewById(R.id.btn_clear);
        assertEquals(View.GONE, clear.getVisibility());
        // One typed character is enough to show the clear button, and clearing hides it again.
        field.append("e");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void aServerErrorShowsItInADialog() throws Exception {
        EditText field = (EditText) search.findViewById(R.id.tf_search);
        // "error" is the query for which the test expects the server to fail.
        field.setText("error");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        String message = search.getContext().getString(R.string.something_went_wrong);
        // Each condition guards the next: the latest dialog may not yet be a MaterialDialog or may
        // have no content view.
        MainLooper.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && message.equals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString()));
    }
}
