/*
 * Wires a text field to a background search whose results land in one list that the adapter reads
 * directly. Every edit empties that list. For non-blank text it then starts a SearchLibraryLoader
 * on the io scheduler, and the results are delivered on the main thread to a SearchSubscriber
 * built with the same query. Taps arrive through ItemClickCallback and do one of three things:
 * open a popup whose listener gets the row's model, view and position, open a detail screen, or
 * replace the play queue.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.domain.model.MLocalAlbum;
import com.pelnetor.cloud.player.domain.model.MLocalArtist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.ui.adapter.ItemClickCallback;
import com.pelnetor.cloud.player.ui.adapter.SearchResultAdapter;
import com.pelnetor.cloud.player.util.PlaylistDialogs;
import com.pelnetor.cloud.player.util.SnackbarUtils;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Searches the device library while the user types: the songs, albums and artists whose names
 * contain the text, each group under its section row. A tap on a song plays the songs found, a tap
 * on an album or artist opens it, and a row's menu button offers its actions.
 */
public class SearchLibraryActivity extends BaseMusicServiceConnectionActivity implements TextWatcher, ItemClickCallback {

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.tf_search) EditText tfSearch;
    @Bind(R.id.btn_clear) ImageButton btnClear;
    @Bind(R.id.recycler_view) RecyclerView recyclerView;

    /**
     * Section rows and the items under them; SearchLibraryLoader fills it for the current text.
     */
    final List<Object> searchResults = new ArrayList<>();
    SearchResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the window and inflated
        // views use ThemeManager's style.
        setTheme(ThemeManager.getInstance().getThemeStyle());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_library);
        // Fills the bound fields; everything below uses toolbar, tfSearch, btnClear and
        // recyclerView, so this must come first.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setBackgroundColor(primaryColor);

        // The adapter holds this same searchResults list, so clearing or filling it changes what
        // is shown once the adapter is notified.
        adapter = new SearchResultAdapter(this, searchResults);
        adapter.itemListener = this;
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Registered last because onTextChanged uses adapter and btnClear, which must already
        // exist.
        tfSearch.addTextChangedListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home, and finishing returns to
        // whatever screen was below.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_clear)
    public void onClickClearButton() {
        // Setting empty text fires onTextChanged, which clears the results and hides this button.
        tfSearch.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Each change drops the shown results and searches again; a run overtaken by newer text drops
     * its own results.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String query = s.toString();
        searchResults.clear();
        adapter.notifyDataSetChanged();
        // The button hides only for truly empty text. For example, "  " keeps the button visible,
        // but the blank check below starts no search, so the list stays empty.
        btnClear.setVisibility(query.isEmpty() ? View.GONE : View.VISIBLE);
        if (!query.trim().isEmpty()) {
            // No subscription is kept or unsubscribed here, so several runs for successive texts
            // can be in flight at once; each one is given its own query.
            Observable.create(new SearchLibraryLoader(this, query)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new SearchSubscriber(this, query));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * A song plays with the songs found as the queue; an album or artist opens its screen. The
     * menu button shows the row's menu.
     */
    @Override
    public void onItemClicked(View clickedView, View item, Object itemModel, int position) {
        // The menu button is checked first; any other clicked view is treated as a tap on the row,
        // by the model's type.
        if (clickedView.getId() == R.id.ib_menu) {
            PopupMenu popupMenu = new PopupMenu(this, clickedView);
            // Anything that is neither an album nor an artist gets the track menu.
            popupMenu.inflate(itemModel instanceof MLocalAlbum ? R.menu.local_album_popup_menu
                    : itemModel instanceof MLocalArtist ? R.menu.local_artist_popup_menu : R.menu.local_track_popup_menu);
            popupMenu.setOnMenuItemClickListener(new SearchLibraryItemMenuListener(this, itemModel, item, position));
            popupMenu.show();
        } else if (itemModel instanceof MLocalAlbum) {
            MLocalAlbum album = (MLocalAlbum) itemModel;
            AlbumDetailActivity.start(this, album.albumName, album.albumId, null, null);
        } else if (itemModel instanceof MLocalArtist) {
            MLocalArtist artist = (MLocalArtist) itemModel;
            ArtistDetailActivity.start(this, artist.artistName, artist.artistId);
        } else if (itemModel instanceof MLocalTrack) {
            // The queue is rebuilt from the track rows only, in their order in searchResults,
            // skipping section rows, albums and artists, so the start index must come from this
            // filtered list.
            List<MLocalTrack> tracks = new ArrayList<>();
            for (Object result : searchResults) {
                if (result instanceof MLocalTrack) {
                    tracks.add((MLocalTrack) result);
                }
            }
            setPlayingQueue(TrackUtils.toTracks(tracks), false);
            // For example, results [section, albumA, section, t1, t2] with t2 tapped give the
            // queue [t1, t2] and index 1.
            playTrackAt(tracks.indexOf(itemModel));
        }
    }

    @Override
    public void onItemLongClicked(View clickedView, Object itemModel) {
    }

    /**
     * Appends the tracks to the play queue; an empty queue starts playing them.
     */
    public final void addToQueue(List<MLocalTrack> tracks) {
        // Read before addTracks, because once the tracks are added the queue no longer shows
        // whether it was empty.
        boolean wasEmpty = PlayerQueue.getInstance().getActiveQueue().isEmpty();
        PlayerQueue.getInstance().addTracks(TrackUtils.toTracks(tracks));
        // The quantity string picks the singular or plural form from tracks.size(), which is also
        // its format argument; 3 tracks give the plural form filled with 3.
        SnackbarUtils.showSnackbar(toolbar, String.format(getString(R.string.added_to_playing_queue),
                getResources().getQuantityString(R.plurals.numberOfSongs, tracks.size(), tracks.size())));
        if (wasEmpty) {
            // With the queue empty before, index 0 is the first of the tracks just added.
            playTrackAt(0);
        }
    }

    public final void showPlaylistDialog(List<MLocalTrack> tracks) {
        PlaylistDialogs.showLocalAddToPlaylistDialog(this, toolbar, tracks);
    }
}
