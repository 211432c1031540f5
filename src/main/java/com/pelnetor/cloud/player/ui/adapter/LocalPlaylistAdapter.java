/*
 * Shows auto, local and online playlists in one list and fills each row's name, song count and
 * artwork. The row's kind comes from its position and id. Auto and local rows are counted
 * synchronously during bind. Online rows, recently played and top songs start background loads,
 * and the callback objects later write the count and artwork into the captured holder through
 * setPlaylistArtworkHistory and setArtworkResource. Holders forward taps, long presses and menu
 * taps to the public listener fields, and each of these is null-checked.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.pelnetor.cloud.player.db.OnlineDatabase;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.image.PlaceholderResources;
import com.pelnetor.cloud.player.localmedia.HistoryTrackLoader;
import com.pelnetor.cloud.player.localmedia.LocalTrackQuery;
import com.pelnetor.cloud.player.localmedia.PlaylistTrackLoader;
import com.pelnetor.cloud.player.localmedia.RecentTracksLoadThread;
import com.pelnetor.cloud.player.localmedia.TopTracksLoadThread;
import com.pelnetor.melocloud.pro.R;

import java.util.List;

/**
 * Playlists in the fragment's order: autoCount auto playlists, the local ones, then onlineCount
 * online ones. Each row shows its number of songs and, in the artwork layout, the album art of
 * its tracks.
 */
public final class LocalPlaylistAdapter extends SelectableAdapter<LocalPlaylistAdapter.PlaylistViewHolder> {
    final Context context;
    final List<MLocalPlaylist> playlists;
    /**
     * The first autoCount positions are auto playlists; this field picks how their tracks are
     * loaded.
     */
    final int autoCount;
    /**
     * The last onlineCount positions are online playlists; this field is the count that decides
     * which rows load from OnlineDatabase.
     */
    final int onlineCount;

    public LocalPlaylistListener playlistListener;
    public ItemLongClickListener longClickListener;
    /**
     * Decides whether rows show album artwork (this layout) or a fixed icon;
     * OnlinePlaylistTracksCallback reads it as well.
     */
    public int itemLayoutId = R.layout.layout_new_local_playlist_item;

    public LocalPlaylistAdapter(Context context, int autoCount, int onlineCount, List<MLocalPlaylist> playlists) {
        this.context = context;
        this.autoCount = autoCount;
        this.onlineCount = onlineCount;
        this.playlists = playlists;
    }

    @Override
    public final LocalPlaylistAdapter.PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocalPlaylistAdapter.PlaylistViewHolder(this, LayoutInflater.from(context).inflate(itemLayoutId, parent, false));
    }

    /**
     * Online playlists and the recently played and top songs lists are read in the background;
     * the callbacks fill the row in.
     */
    @Override
    public final void onBindViewHolder(LocalPlaylistAdapter.PlaylistViewHolder holder, int position) {
        MLocalPlaylist playlist = playlists.get(position);
        holder.position = position;
        // The favorites playlist is stored under a fixed key name and shown with a localized title
        // instead.
        holder.tvPlaylistName.setText("favorite_tracks_name".equals(playlist.playlistName)
                ? context.getString(R.string.auto_playlist_favorites_songs) : playlist.playlistName);
        // Reapplied on every bind because recycled views keep the previous row's foreground.
        applySelectedForeground(context, isSelected(position), holder.flRootView);

        // Example: with 10 playlists and onlineCount 3, positions 7, 8 and 9 are online.
        if (position >= playlists.size() - onlineCount) {
            // The context is cast to Activity here and in the two branches below, so the adapter
            // must be built with an Activity when such rows exist. The callback writes to whatever
            // row this holder shows when loading ends.
            OnlineDatabase.loadOnlineTracksAsync((Activity) context, playlist.id, new OnlinePlaylistTracksCallback(this, holder, playlist));
        } else if (playlist.id == -2) {
            new RecentTracksLoadThread((Activity) context, new RecentTracksRowCallback(this, holder)).start();
        } else if (playlist.id == -3) {
            new TopTracksLoadThread((Activity) context, new TopTracksRowCallback(this, holder)).start();
        } else {
            // Other auto playlists list every local track, and local playlists query their own
            // tracks by id; both calls return before bind continues.
            List<MLocalTrack> tracks = position < autoCount ? LocalTrackQuery.loadTracks(context)
                    : PlaylistTrackLoader.loadPlaylistTracks(context, playlist.id);
            holder.tvPlaylistStats.setText(context.getResources().getQuantityString(R.plurals.numberOfSongs,
                    tracks.size(), tracks.size()));
            if (itemLayoutId == R.layout.layout_new_local_playlist_item) {
                // In the artwork layout the row shows the first album art of its tracks.
                setPlaylistArtworkHistory(holder, HistoryTrackLoader.getAlbumArtUris(tracks));
            } else {
                // In other layouts local rows always get the queue icon; no favorites icon is
                // picked on this path.
                setArtworkResource(holder.ivArtwork, R.drawable.ic_queue_music_black_48dp);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return playlists.size();
    }

    /**
     * Shows the first album art of the list, or the playlist placeholder when there is none.
     */
    final void setPlaylistArtworkHistory(LocalPlaylistAdapter.PlaylistViewHolder holder, List<Uri> uris) {
        // Both a null list and an empty list fall back to the placeholder, without a Picasso
        // request.
        if (uris == null || uris.isEmpty()) {
            holder.ivArtwork.setImageResource(PlaceholderResources.getPlaylistPlaceholder());
        } else {
            // Only the first URI is loaded; the placeholder also serves as the error image.
            PicassoProvider.getPicasso(context)
                    .load(uris.get(0))
                    .placeholder(PlaceholderResources.getPlaylistPlaceholder())
                    .error(PlaceholderResources.getPlaylistPlaceholder())
                    .fit()
                    .centerCrop()
                    .into(holder.ivArtwork);
        }
    }

    /**
     * Lets the load callbacks set a fixed icon on a holder's image.
     */
    final void setArtworkResource(ImageView imageView, int drawableRes) {
        imageView.setImageResource(drawableRes);
    }

    /**
     * Holds a playlist row's views, the owning adapter and the playlists index of its last bind.
     */
    public static class PlaylistViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.playlist_root_layout) FrameLayout flRootView;
        @Bind(R.id.iv_artwork) ImageView ivArtwork;
        @Bind(R.id.ib_menu) ImageButton ibMenu;
        @Bind(R.id.tv_playlist_name) TextView tvPlaylistName;
        @Bind(R.id.tv_playlist_stats) TextView tvPlaylistStats;

        /**
         * Index into the adapter's playlists, set on every bind.
         */
        int position;

        final LocalPlaylistAdapter adapter;

        public PlaylistViewHolder(LocalPlaylistAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // Runs the ButterKnife binding before any bind reads the view fields.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.playlist_root_layout)
        public void onClickPlaylistItem(View view) {
            if (adapter.playlistListener != null) {
                // Uses the index recorded at bind time, not getAdapterPosition().
                adapter.playlistListener.onPlaylistItemClick(adapter.playlists.get(position), position);
            }
        }

        @OnLongClick(R.id.playlist_root_layout)
        public boolean onLongClickPlaylistItem(View view) {
            // The long press is consumed only when a listener exists and returns true.
            return adapter.longClickListener != null && adapter.longClickListener.onItemLongClick(position);
        }

        @OnClick(R.id.ib_menu)
        public void onClickPlaylistMenuIcon(View view) {
            if (adapter.playlistListener != null) {
                // The menu callback gets the tapped button and the playlist, but no index.
                adapter.playlistListener.onPlaylistMenuClick(view, adapter.playlists.get(position));
            }
        }
    }
}
