/*
 * Drives MainActivity under Robolectric against a seeded media-store fixture and a real
 * MusicPlaybackService, so taps in the UI reach a service instance the test can inspect. setUp
 * resets the preferences and the AppSettings, PlaybackSettings and PlayerQueue singletons, because
 * they outlive a single test. Each UI test must call startOnTab before any helper that reads
 * activity. Asynchronous work is awaited with MainLooper.waitFor, or with idle, which drains the
 * main looper. tearDown winds the activity down before it destroys the service.
 */
package com.pelnetor.cloud.player.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.service.PlaybackSettings;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.settings.AppSettings;
import com.pelnetor.cloud.player.testing.MainLooper;
import com.pelnetor.cloud.player.testing.MediaStoreFixture;
import com.pelnetor.cloud.player.ui.activity.MainActivity;
import com.pelnetor.cloud.player.ui.activity.SplashActivity;
import com.pelnetor.cloud.player.ui.fragment.SongsFragment;
import com.pelnetor.cloud.player.util.Preferences;
import com.pelnetor.melocloud.pro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The main screen behind the licence check: its tabs, the Songs tab over the MediaStore stand-in
 * (tracks Cherry, Apple, Banana), playback from a tap, and the multi-selection delete.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The application every shadow call goes through: it binds the service, records permissions
     * and started activities, and owns the content resolver that count queries.
     */
    private Application app;
    /**
     * Created in setUp and destroyed in tearDown, so every test, including the ones that never
     * open MainActivity, gets a fresh service.
     */
    private ServiceController<MusicPlaybackService> service;
    /**
     * Stays null until startOnTab runs, which is why tearDown checks it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * The media-store id the fixture returned for "Apple"; the delete test polls count with it
     * until the row is gone.
     */
    private long appleId;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every data source the player is given reports a 200000 ms duration and zero preparation
        // delay, so a track can be prepared and played with no audio file behind it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
        // Clearing the preferences also drops the saved tab, so startOnTab alone decides which tab
        // opens.
        Preferences.getPrefs().edit().clear().commit();
        AppSettings.getInstance().titleKey = null;
        AppSettings.getInstance().startPage = null;
        PlaybackSettings.getInstance().shuffleEnabled = false;
        // Without this, tracks queued by an earlier test would change the queue sizes asserted
        // below.
        PlayerQueue.getInstance().clear();
        MediaStoreFixture.install();
        // The tracks go in as Cherry, Apple, Banana, so an alphabetical list on screen proves that
        // sorting happened and that rows are not in insertion order.
        MediaStoreFixture.addTrack("Cherry", "Artist", "Album", 200000, null);
        appleId = MediaStoreFixture.addTrack("Apple", "Artist", "Album", 200000, null);
        MediaStoreFixture.addTrack("Banana", "Artist", "Album", 200000, null);
        // The service is created before any activity exists so that its binder is ready when
        // MainActivity binds.
        service = Robolectric.buildService(MusicPlaybackService.class).create();
        // Any bindService call for MusicPlaybackService now gets this service's binder, so the
        // activity talks to the same instance the tests query through service.get().
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlaybackService.class), service.get().onBind(new Intent()));
    }

    @After
    public void tearDown() {
        // The lifecycle runs in reverse order, pause, stop, destroy, so the activity can unbind
        // before the service is destroyed on the next line.
        if (controller != null) controller.pause().stop().destroy();
        service.destroy();
    }

    private void startOnTab(int tab) {
        // The tab is written before the activity is built, because MainActivity reads it while it
        // is created.
        Preferences.putInt("LATEST_SELECTED_TAB", tab);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Drains the work that creating the activity posted, so the pager, tabs and fragments
        // exist before the test asserts on them.
        idle();
    }

    private static void idle() {
        // Runs every task already queued on the main looper and returns; it does not wait for
        // background threads, which is what MainLooper.waitFor is for.
        shadowOf(Looper.getMainLooper()).idle();
    }


    private SongsFragment songs() {
        // The Songs fragment is found by type among all attached fragments; the AssertionError
        // fires if the pager has not created that tab yet.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof SongsFragment) return (SongsFragment) f;
        }
        throw new AssertionError("no Songs tab");
    }

    private RecyclerView songList() {
        return (RecyclerView) songs().getView().findViewById(R.id.songs_recycler_view);
    }

    /** The titles of the track rows on screen, top to bottom. */
    private List<String> rows() {
        RecyclerView list = songList();
        // A fixed 480 by 800 pass is forced because the test window never lays the list out;
        // without it the RecyclerView has no child views and the lists below come back empty.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_track_name);
            // Children without a title view are skipped; the first child, which holds the
            // shuffle-all button, is one of them.
            if (title != null) titles.add(title.getText().toString());
        }
        return titles;
    }

    /**
     * Reads only the children from the latest layout, so tests call it after a waitFor on rows(),
     * which has just laid the list out.
     */
    private View row(String title) {
        RecyclerView list = songList();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView name = (TextView) row.findViewById(R.id.tv_track_name);
            if (name != null && title.equals(name.getText().toString())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void showsFiveTabsOnTheLastSavedTabAndSavesTheNewOne() {
        // Tab 3 is saved first, so the pager, and the matching tab, must open on index 3 rather
        // than on 0.
        startOnTab(3);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_pager);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals(3, pager.getCurrentItem());
        assertTrue(tabs.getTabAt(3).isSelected());

        // Changing the page is all it takes to store the new index; idle lets the page-change
        // callbacks run before the preference is read back.
        pager.setCurrentItem(1);
        idle();
        assertEquals(1, Preferences.getInt("LATEST_SELECTED_TAB", -1));
        assertTrue(tabs.getTabAt(1).isSelected());
    }

    @Test
    public void songsTabListsTheLibraryInTheChosenOrder() {
        startOnTab(1);
        // With no sort saved, the Songs tab lists titles from A to Z.
        MainLooper.waitFor(() -> rows().size() == 3);
        assertEquals(Arrays.asList("Apple", "Banana", "Cherry"), rows());

        // Picking Z to A re-sorts the list and persists the sort, which AppSettings reports as the
        // key "title_key DESC".
        songs().onOptionsItemSelected(new RoboMenuItem(R.id.menu_sort_by_za));
        MainLooper.waitFor(() -> rows().get(0).equals("Cherry"));
        assertEquals(Arrays.asList("Cherry", "Banana", "Apple"), rows());
        assertEquals("title_key DESC", AppSettings.getInstance().getTitleKey());
    }

    @Test
    public void tappingATrackPlaysItAndThePlayingBarShowsIt() {
        startOnTab(1);
        View bar = activity.findViewById(R.id.playing_bar_layout);
        MainLooper.waitFor(() -> rows().size() == 3);
        // The playing bar stays hidden until something is playing.
        assertEquals(View.GONE, bar.getVisibility());

        // A tap queues the whole on-screen list, three tracks, and starts playback at the tapped
        // one, so Banana is current with a queue size of 3.
        row("Banana").performClick();
        MainLooper.waitFor(() -> service.get().isPlaying());
        assertEquals("Banana", PlayerQueue.getInstance().getCurrentTrack().title);
        assertEquals(3, PlayerQueue.getInstance().size());
        MainLooper.waitFor(() -> bar.getVisibility() == View.VISIBLE);
        assertEquals("Banana", ((TextView) bar.findViewById(R.id.tv_playing_bar_title)).getText().toString());
    }

    @Test
    public void trackMenuQueuesATrackAndShuffleAllPlaysTheWholeLibrary() {
        startOnTab(1);
        MainLooper.waitFor(() -> rows().size() == 3);

        // Opens the row's overflow menu; ShadowPopupMenu keeps the last popup shown, so the menu
        // action is invoked through its listener.
        row("Cherry").findViewById(R.id.ib_menu).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.local_track_add_to_queue));
        MainLooper.waitFor(() -> service.get().isPlaying());
        // Adding to an empty queue starts playback too, with that one track in the queue.
        assertEquals(1, PlayerQueue.getInstance().size());
        assertEquals("Cherry", PlayerQueue.getInstance().getCurrentTrack().title);

        // Child 0 of the list holds the shuffle-all button. It replaces the queue with all three
        // library tracks, turns shuffle on and starts at index 0.
        songList().getChildAt(0).findViewById(R.id.btn_shuffle_all).performClick();
        idle();
        assertEquals(3, PlayerQueue.getInstance().size());
        assertTrue(PlaybackSettings.getInstance().shuffleEnabled);
        assertEquals(0, PlayerQueue.getInstance().currentIndex);
        MainLooper.waitFor(() -> service.get().isPlaying());
    }

    @Test
    public void deletingASelectedTrackRemovesItFromTheListAndTheLibrary() {
        startOnTab(1);
        MainLooper.waitFor(() -> rows().size() == 3);

        // A long click opens multi-selection with Apple selected; performLongClick returns true
        // only if a listener consumed the click.
        assertTrue(row("Apple").performLongClick());
        assertTrue(activity.contextualActionBar.isActive());
        activity.contextualActionBar.getToolbar().getMenu().performIdentifierAction(R.id.multi_selection_delete, 0);
        // The delete action asks for confirmation first; nothing is removed until the dialog's
        // positive button is pressed.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();

        // The row is gone from the media store itself, not only from the list, once the query for
        // its id finds nothing.
        MainLooper.waitFor(() -> count(appleId) == 0);
        assertEquals(Arrays.asList("Banana", "Cherry"), rows());
        // Passes whether the contextual bar has been cleared or only deactivated after the delete.
        assertFalse(activity.contextualActionBar != null && activity.contextualActionBar.isActive());
    }

    @Test
    public void equalizerWithoutTheServiceShowsTheErrorAndOpensNoPanel() {
        // Binding to the service now fails, so the activity runs without a connection to it.
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, MusicPlaybackService.class));
        startOnTab(1);
        // Both equalizer entries, the toolbar menu item and the navigation drawer item, must show
        // the error dialog and must start no equalizer activity.
        shadowOf(activity).clickMenuItem(R.id.action_equalizer);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissing the first dialog means the isShowing check below can only pass if the drawer
        // item showed a new one.
        ShadowDialog.getLatestDialog().dismiss();

        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_equalizer, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private long count(long id) {
        // Counts the media-store rows that match one _ID through a bound selection argument; the
        // result is 1 while the track exists and 0 after it is deleted.
        Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(id)}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void splashGoesOnToTheMainScreenOnlyWithTheStoragePermission() {
        // With the storage permission granted, the splash screen starts MainActivity and finishes
        // at once.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity allowed = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(allowed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(allowed.isFinishing());

        // With the permission denied, the splash screen asks for it and stays open. A denied
        // answer brings up a dialog, and its negative button finishes the screen.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(refused).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(refused.isFinishing());
        refused.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Lets the splash screen's response to the denied result run, so the dialog read on the
        // next line exists.
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        idle();
        assertTrue(refused.isFinishing());
    }
}
