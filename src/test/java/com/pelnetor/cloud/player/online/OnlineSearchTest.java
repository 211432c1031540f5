/*
 * Assembles the online search the way the app does, with one SearchPresenter driving a single
 * SoundCloudSearchPager, and points it at a ServerFixture. RecordingView, shared by the presenter
 * and the pager, records every call the search makes, so the tests read their results from it once
 * MainLooper.waitFor sees the expected change. Running the same keyword again fetches the next
 * page, and a searched keyword is saved to the search history. An empty query makes no request,
 * while a server error or a stopped server each surface as a RetrofitError of the matching kind.
 */
package com.pelnetor.cloud.player.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pelnetor.cloud.player.db.model.SearchHistory;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.testing.MainLooper;
import com.pelnetor.cloud.player.testing.ServerFixture;
import com.pelnetor.cloud.player.ui.search.SoundCloudSearchPager;
import com.pelnetor.cloud.player.ui.search.SearchPresenter;
import com.pelnetor.cloud.player.ui.search.ViewPresenter;
import com.pelnetor.cloud.player.ui.view.SearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import retrofit.RetrofitError;

/** The online search as SearchFragment runs it: SearchPresenter with the SoundCloud pager, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class OnlineSearchTest {
    /**
     * The uploader names every result for "electronic" must come from.
     */
    static final List<String> ELECTRONIC = Arrays.asList("Aurora Lane", "Night Tram", "Velvet Static", "Orbit Choir");

    ServerFixture server;
    /**
     * One recording view per test instance, shared by everything presenter() builds.
     */
    final RecordingView view = new RecordingView();

    /** What a SearchView is shown, in order. */
    static final class RecordingView implements SearchView {
        /**
         * Each showTracks call is kept as its own page, so the page count tells how many result
         * batches arrived.
         */
        final List<List<MTrack>> pages = new ArrayList<>();
        RetrofitError error;
        boolean empty;
        /**
         * Counts showProgress calls and is reset to 0 by hideProgress, so 1 means the spinner went
         * up exactly once and has not been taken down.
         */
        int progress;

        public void showEmptySearch() { empty = true; }
        public void showTracks(List<MTrack> tracks) { pages.add(tracks); }
        public void showProgress() { progress++; }
        public void hideProgress() { progress = 0; }
        public void showError(RetrofitError e) { error = e; }
    }

    @Before
    public void setUp() throws Exception {
        server = ServerFixture.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** Built as SearchFragment.createTrackLoader builds it. */
    SearchPresenter presenter() {
        SearchPresenter presenter = new SearchPresenter();
        // The presenters list is created here before the pager is added to it.
        presenter.presenters = new LinkedList<>();
        presenter.setView(view);
        ViewPresenter<SearchView> pager = new SoundCloudSearchPager();
        // The pager gets the presenter's view, the same RecordingView, so its results land in the
        // same pages list.
        pager.setView(presenter.view);
        presenter.presenters.add(pager);
        return presenter;
    }

    @Test
    public void searchShowsTheMatchingTracksThenTheNextPage() throws Exception {
        SearchPresenter presenter = presenter();
        presenter.search("electronic");
        // The progress indicator is shown synchronously, before any response arrives.
        assertEquals(1, view.progress);
        MainLooper.waitFor(() -> view.pages.size() == 1);
        assertEquals(0, view.progress);
        List<MTrack> first = view.pages.get(0);
        // The first page holds 40 tracks and the second 8, 48 in all. Adding each second-page id
        // to the same set proves that no track repeats across pages.
        assertEquals(40, first.size());
        Set<String> ids = new HashSet<>();
        for (MTrack track : first) {
            assertTrue(track.user.username, ELECTRONIC.contains(track.user.username));
            assertTrue(track.streamable);
            assertTrue(track.streamUrl, track.streamUrl.startsWith(server.url() + "/tracks/" + track.id));
            ids.add(track.id);
        }

        // Searching the same keyword again continues from where the first page ended instead of
        // starting over.
        presenter.search("electronic");
        MainLooper.waitFor(() -> view.pages.size() == 2);
        List<MTrack> second = view.pages.get(1);
        assertEquals(8, second.size());
        for (MTrack track : second) {
            assertTrue(ELECTRONIC.contains(track.user.username));
            assertTrue(ids.add(track.id));
        }
        // The saved keyword is found by its prefix, "electro".
        assertEquals("electronic", SearchHistory.findByKeyword("electro").get(0).keyword);
    }

    @Test
    public void anEmptyQueryShowsTheEmptySearchWithoutARequest() {
        // An empty query only shows the empty state: no progress, no request, no pages.
        presenter().search("");
        assertTrue(view.empty);
        assertEquals(0, view.progress);
        assertTrue(view.pages.isEmpty());
    }

    @Test
    public void aServerErrorOrAServerThatIsDownIsShownAsAnError() throws Exception {
        // The query "error" makes the server answer with status 500, which surfaces as an HTTP
        // error and hides the progress indicator.
        presenter().search("error");
        MainLooper.waitFor(() -> view.error != null);
        assertEquals(RetrofitError.Kind.HTTP, view.error.getKind());
        assertEquals(500, view.error.getResponse().getStatus());
        assertEquals(0, view.progress);
        assertTrue(view.pages.isEmpty());

        view.error = null;
        // With the server stopped, the same kind of search fails at the connection, which comes
        // back as a NETWORK error and not as an empty result.
        server.stop();
        presenter().search("electronic");
        MainLooper.waitFor(() -> view.error != null);
        assertEquals(RetrofitError.Kind.NETWORK, view.error.getKind());
        assertEquals(0, view.progress);
        assertFalse(view.empty);
    }
}
