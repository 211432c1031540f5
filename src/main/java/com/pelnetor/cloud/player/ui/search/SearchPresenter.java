/*
 * Runs a search against the source at the head of a queue of pagers. Each call records the query
 * in the history and picks the head pager by its type. If that pager has reached its page limit,
 * the view gets an empty result. Otherwise the view shows progress and an asynchronous request is
 * fired, whose callback fills the view. Calling dequeue drops the head, so the next search goes to
 * the next source; the queue and view must be set before search is called.
 */
package com.pelnetor.cloud.player.ui.search;

import com.pelnetor.cloud.player.db.model.SearchHistory;
import com.pelnetor.cloud.player.domain.api.ApiClient;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.ui.view.SearchView;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

public final class SearchPresenter extends ViewPresenter<SearchView> {

    public Queue<ViewPresenter<SearchView>> presenters;
    public SearchView view;

    public final void search(String query) {
        // Saved before the checks below, so empty queries are recorded too.
        SearchHistory.save(query);

        // An empty queue or an empty query ends the search without any request.
        if (presenters.size() == 0 || query.isEmpty()) {
            view.showEmptySearch();
            return;
        }
        // Only the head is used; peek leaves it in place so later calls page through the same
        // source.
        ViewPresenter<SearchView> presenter = presenters.peek();
        if (presenter instanceof SoundCloudSearchPager) {
            SoundCloudSearchPager pager = (SoundCloudSearchPager) presenter;
            // A pager at its limit gets an empty list instead of a request.
            if (pager.pageIndex >= pager.pageLimit) {
                List<MTrack> tracks = new ArrayList<MTrack>();
                pager.view.showTracks(tracks);
                return;
            }
            pager.view.showProgress();
            // 40 results per page
            int offset = pager.pageIndex * 40;
            // Offset is pageIndex times 40, so page 2 asks from result 80.
            ApiClient.getInstance().soundCloudService
                    .searchTracks(query, offset, new SoundCloudSearchCallback(pager));
        } else if (presenter instanceof PleerSearchPager) {
            PleerSearchPager pager = (PleerSearchPager) presenter;
            if (pager.pageIndex >= pager.pageLimit) {
                List<MTrack> tracks = new ArrayList<MTrack>();
                pager.view.showTracks(tracks);
                return;
            }
            pager.view.showProgress();

            // This source takes the page index itself rather than an offset.
            ApiClient.getInstance().pleerService.search(pager.pageIndex, query, new PleerSearchCallback(pager));

        }
        else if (presenter instanceof JamendoSearchPager) {
            JamendoSearchPager pager = (JamendoSearchPager) presenter;
            if (pager.pageIndex >= pager.pageLimit) {
                List<MTrack> tracks = new ArrayList<MTrack>();
                pager.view.showTracks(tracks);
                return;
            }
            pager.view.showProgress();

            ApiClient.getInstance().jamendoService.search(query, pager.pageIndex * 40, new JamendoSearchCallback(pager));

        } else if (presenter instanceof SoArdIyyinSearchPager) {
            SoArdIyyinSearchPager pager = (SoArdIyyinSearchPager) presenter;
            if (pager.pageIndex >= pager.pageLimit) {
                List<MTrack> tracks = new ArrayList<MTrack>();
                pager.view.showTracks(tracks);
                return;
            }
            pager.view.showProgress();

            ApiClient.getInstance().soArdIyyinService.search(pager.pageIndex, query, new SoArdIyyinSearchCallback(pager));
        }
    }

    public final void dequeue() {
        presenters.poll();
    }

    @Override
    public final void setView(SearchView view) {
        if (view == null) {
            throw new IllegalArgumentException("You can't set a null view");
        }
        this.view = view;
    }
}
