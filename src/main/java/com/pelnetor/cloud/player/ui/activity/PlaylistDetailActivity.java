/*
 * Shows the tracks of one playlist and picks how to load them from playlistId and isLocal, with a
 * header row that gives the name, the track count and an overflow menu. loadList chooses the
 * source: local lists go through loadData, where queryTracks picks the loader by id, and online
 * lists load from the database. onTracksLoaded builds the adapter and the blurred artwork, and
 * setupHeader then wraps that adapter with the header. Menus hide actions that do not fit the kind
 * of list: removal and deletion appear only for ids 0 and up, and clearing only for -2 and -3.
 * Database change events and searches arrive through the bus subscriptions.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.pelnetor.cloud.player.db.OnlineDatabase;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.domain.model.bus.OnSearchEvent;
import com.pelnetor.cloud.player.image.ArtworkUris;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.image.PlaceholderResources;
import com.pelnetor.cloud.player.localmedia.HistoryTrackLoader;
import com.pelnetor.cloud.player.localmedia.LocalTrackQuery;
import com.pelnetor.cloud.player.localmedia.PlaylistTrackLoader;
import com.pelnetor.cloud.player.ui.adapter.LocalTrackAdapter;
import com.pelnetor.cloud.player.util.PlaylistStore;
import com.pelnetor.melocloud.pro.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import standin.header.HeaderViewRecyclerAdapter;

/**
 * The tracks of a playlist: a MediaStore playlist, one of the auto playlists (-1 last added, -2
 * recently played, -3 top songs) or an online playlist of the database.
 */
public class PlaylistDetailActivity extends BaseDetailActivity {
    /**
     * Copied from listId in loadList; the negative values -1, -2 and -3 stand for the auto
     * playlists.
     */
    long playlistId;
    /**
     * Read from the IS_LOCAL extra in loadList, and true when that extra is absent.
     */
    boolean isLocal;
    View headerView;
    PlaylistDetailActivity$PlayListHeaderViewHolder headerHolder;

    /**
     * IS_LOCAL is read back in loadList to choose between local loading and database loading.
     */
    public static void start(Context context, String name, long id, boolean isLocal) {
        Intent intent = new Intent(context, PlaylistDetailActivity.class);
        intent.putExtra("MUSIC_LIST_TITLE", name);
        intent.putExtra("ID_OF_LIST", id);
        intent.putExtra("IS_LOCAL", isLocal);
        context.startActivity(intent);
    }

    /**
     * Online playlists are read from the database in the background. AddTracksCallback builds the
     * list the first time; a reload goes into the shown list through LoadTracksCallback, which
     * closes the screen once the playlist is empty.
     */
    @Override
    public final void loadList() {
        playlistId = listId;
        isLocal = getIntent().getBooleanExtra("IS_LOCAL", true);
        // A favorites list arrives with a fixed key as its title, which is replaced here by the
        // localized name and shown in the toolbar.
        if ("favorite_tracks_name".equals(title)) {
            title = getString(R.string.auto_playlist_favorites_songs);
            toolbar.setTitle(title);
        }
        if (isLocal) {
            loadData();
        } else {
            OnlineDatabase.loadOnlineTracksAsync(this, playlistId,
                    headerAdapter == null ? new AddTracksCallback(this) : new LoadTracksCallback(this));
        }
    }

    @Override
    public final List<MLocalTrack> queryTracks() {
        // Example: id -2 loads the recent history tracks, while id 57 loads the tracks of playlist
        // 57.
        switch ((int) playlistId) {
            case -1:
                return LocalTrackQuery.loadTracks(getApplicationContext());
            case -2:
                return HistoryTrackLoader.loadRecentTracks(getApplicationContext());
            case -3:
                return HistoryTrackLoader.loadTopTracks(getApplicationContext());
            default:
                return PlaylistTrackLoader.loadPlaylistTracks(getApplicationContext(), playlistId);
        }
    }

    /**
     * The artwork is the first local track's album art, blurred behind the title.
     */
    @Override
    public final void onTracksLoaded(List<MLocalTrack> tracks) {
        // An empty list, or a first row that has mTrack set, gets the playlist placeholder; only a
        // first row without mTrack supplies the albumId used to look up art.
        if (tracks.isEmpty() || tracks.get(0).mTrack != null) {
            PicassoProvider.getPicasso(this).load(PlaceholderResources.getPlaylistPlaceholder())
                    .fit().centerCrop().into(mImageView, new BlurImageCallback(this));
        } else {
            // The placeholder and error images are the playlist image, so missing album art looks
            // like the empty case; both paths end in BlurImageCallback, whose palette listeners
            // call applyPalette here.
            PicassoProvider.getPicasso(this).load(ArtworkUris.albumArtUri(tracks.get(0).albumId))
                    .placeholder(PlaceholderResources.getPlaylistPlaceholder())
                    .error(PlaceholderResources.getPlaylistPlaceholder())
                    .fit().centerCrop().into(mImageView, new BlurImageCallback(this));
        }

        // A new adapter is made on each load; showArtist and showAlbumArt are set on it before it
        // is shown.
        adapter = new LocalTrackAdapter(this, tracks);
        adapter.showArtist = true;
        adapter.showAlbumArt = true;
    }

    @Override
    public final void setupHeader() {
        // Must run after onTracksLoaded has created adapter, because it wraps that adapter and
        // updateTrackCount reads its tracks.
        headerAdapter = new HeaderViewRecyclerAdapter<>(adapter);
        // Inflated against recyclerView without attaching, so the layout params come from the list
        // while the header adapter adds the view.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_playlist, recyclerView, false);
        headerAdapter.addHeaderView(headerView);
        // The holder binds the header views; its fields must exist before the title and count are
        // set below.
        headerHolder = new PlaylistDetailActivity$PlayListHeaderViewHolder(this, headerView);
        headerHolder.tvHeaderTitle.setText(title);
        updateTrackCount();
        recyclerView.setAdapter(headerAdapter);
    }

    @Subscribe
    public void onDataBaseEvent(DataBaseChangedEvent event) {
        // Handed on unchanged to onDataBaseChanged.
        onDataBaseChanged(event);
    }

    @Subscribe
    public void onSearchEvent(OnSearchEvent event) {
        // Any search event closes this screen.
        finish();
    }

    /**
     * Auto playlists have nothing to remove from; online rows have no file to act on.
     */
    @Override
    public final void showTrackMenu(View v, MLocalTrack track, int position) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_playlist_track, popupMenu.getMenu());
        // The auto playlist ids -1 to -3 fail this test, so their rows show no remove action.
        popupMenu.getMenu().findItem(R.id.local_track_remove_from_playlist).setVisible(playlistId >= 0);
        // The local-file group is shown only for rows without mTrack.
        popupMenu.getMenu().setGroupVisible(R.id.group_local_file, track.mTrack == null);
        popupMenu.setOnMenuItemClickListener(new PlaylistTrackMenuListener(this, track, position));
        popupMenu.show();
    }

    /**
     * Recently played and top songs can be cleared, other auto playlists neither cleared nor
     * deleted.
     */
    @Override
    public void showOverFlowMenu(View v) {
        // A playlist object is rebuilt from this screen's fields and also wrapped in a one-item
        // list, because the menu listener takes both.
        MLocalPlaylist playlist = new MLocalPlaylist();
        playlist.id = playlistId;
        playlist.playlistName = title;
        playlist.isLocal = isLocal;
        List<MLocalPlaylist> playlists = new ArrayList<>();
        playlists.add(playlist);

        PopupMenu popupMenu = new PopupMenu(this, v);
        Menu menu = popupMenu.getMenu();
        popupMenu.getMenuInflater().inflate(R.menu.menu_overflow_playlist_detail, menu);
        // Example: -2 shows clear and hides delete, 12 hides clear and shows delete, and -1 hides
        // both.
        menu.findItem(R.id.action_clear).setVisible(playlistId == -2 || playlistId == -3);
        menu.findItem(R.id.action_delete).setVisible(playlistId >= 0);
        popupMenu.setOnMenuItemClickListener(new PlaylistMenuListener(this, playlist, playlists));
        popupMenu.show();
    }

    @Override
    protected final void updateTrackCount() {
        // The adapter's track count is used both to pick the plural form and as the number shown.
        headerHolder.tvHeaderBody1.setText(getResources().getQuantityString(R.plurals.numberOfSongs,
                adapter.tracks.size(), adapter.tracks.size()));
    }

    /**
     * A MediaStore playlist loses the track at once and the change event reloads the list; online
     * playlists ask first.
     */
    @Override
    public final void removeFromPlaylist(MLocalTrack track) {
        if (isLocal) {
            PlaylistStore.removeTrackFromPlaylist(this, track, playlistId);
        } else {
            super.removeFromPlaylist(track);
        }
    }
}
