/*
 * Binds local tracks into rows showing the title, the artist, the duration, an optional track
 * number and album art. The flags showNumbers, showArtist, showAlbumArt and variousArtists decide
 * what is visible, and playingTrackIndex picks the row drawn in the accent colour. The flags are
 * read only in onBindViewHolder, so after changing one the caller must rebind the rows.
 * getSectionChar and getSectionText feed the fast scroller, and both return a blank value for
 * positions outside the list.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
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

import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.image.ArtworkUris;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.image.PlaceholderResources;
import com.pelnetor.cloud.player.util.StringUtils;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.melocloud.pro.R;

import java.util.List;

/**
 * Rows of local tracks. The list is kept by reference; adapter position equals the index into
 * tracks. Taps, long presses and the menu button are handed to clickListener and
 * multiSelectCallback with the track index and the row's position in the RecyclerView.
 */
public final class LocalTrackAdapter extends SelectableSectionAdapter<LocalTrackAdapter.LocalTrackViewHolder> {
    Context context;
    /**
     * Public and replaceable; after swapping it, the caller has to notify the adapter.
     */
    public List<MLocalTrack> tracks;

    public LocalTrackLongPressListener multiSelectCallback;
    public LocalTrackListener clickListener;
    /**
     * Lets a long press start multi-selection.
     */
    public boolean allowMultiSelect;
    /**
     * The sort order the list was loaded with; it picks the fast scroller's section text.
     */
    public String sortOrder = "title_key";
    /**
     * -1 means no track is playing, and no row matches it.
     */
    public int playingTrackIndex = -1;
    public boolean showNumbers;
    /**
     * When set, the artist line shows even if showArtist is false.
     */
    public boolean variousArtists;
    public boolean showArtist = true;
    public boolean showAlbumArt = true;

    public LocalTrackAdapter(Context context, List<MLocalTrack> tracks) {
        this.context = context;
        this.tracks = tracks;
    }

    public final void setPlayingPosition(int position) {
        // Only stores the index; the old and new rows change colour only after they are rebound.
        playingTrackIndex = position;
    }

    @Override
    public final LocalTrackAdapter.LocalTrackViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike the artist and playlist adapters, the layout here is fixed.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_local_track_item, parent, false);
        return new LocalTrackAdapter.LocalTrackViewHolder(this, view);
    }

    @Override
    public final void onBindViewHolder(LocalTrackAdapter.LocalTrackViewHolder holder, int position) {
        MLocalTrack track = tracks.get(position);
        // The click handlers use this index into tracks.
        holder.position = position;

        holder.tvTrackName.setText(track.title);
        // The text colour is set on every bind, so a recycled row that used to be the playing one
        // goes back to the primary text colour.
        holder.tvTrackName.setTextColor(position == playingTrackIndex ? ThemeManager.getInstance().accentColor
                : ContextCompat.getColor(context, ThemeColors.getPrimaryTextColorRes()));
        holder.tvTrackArtist.setText(track.artist);
        holder.tvTrackArtist.setVisibility(showArtist || variousArtists ? View.VISIBLE : View.GONE);
        // The duration is formatted by StringUtils.formatDurationHms from the track's duration
        // field.
        holder.tvDuration.setText(StringUtils.formatDurationHms(track.duration));
        holder.tvTrackNumber.setText(String.valueOf(track.trackNumber));
        // The number text is always set, so toggling showNumbers needs only a rebind.
        holder.tvTrackNumber.setVisibility(showNumbers ? View.VISIBLE : View.GONE);

        // Visibility is reset on every bind; with art off no image request is made.
        holder.ivArtwork.setVisibility(showAlbumArt ? View.VISIBLE : View.GONE);
        if (showAlbumArt) {
            PicassoProvider.getPicasso(context)
                    .load(ArtworkUris.albumArtUri(track.albumId))
                    .placeholder(PlaceholderResources.getAlbumSongPlaceholder())
                    .into(holder.ivArtwork, new TrackArtworkCallback(this, track, holder));
        }

        applySelectedForeground(context, isSelected(position), holder.flRootView);
    }

    @Override
    public final int getItemCount() {
        return tracks.size();
    }

    @Override
    public final Character getSectionChar(int position) {
        // Positions out of range give a null title and then a blank, instead of an exception.
        String title = position >= 0 && position < tracks.size() ? tracks.get(position).title : null;
        // Unlike the artist adapter, the first character is not upper-cased, so "a" and "A" form
        // separate sections.
        return title == null || title.isEmpty() ? ' ' : title.charAt(0);
    }

    @Override
    public final String getSectionText(int position) {
        if (position < 0 || position >= tracks.size()) return "";
        MLocalTrack track = tracks.get(position);
        // Only exact matches count; any other value, including the default "title_key", falls
        // through to the title. Example: with "year DESC" and year 1999, the section text is
        // "1999".
        switch (sortOrder) {
            case "year DESC":
                return String.valueOf(track.year);
            case "artist":
                return track.artist;
            case "album_key, track, title_key":
                return track.album;
            default:
                return track.title;
        }
    }

    /**
     * Holds a track row's views, the owning adapter and the tracks index of its last bind.
     */
    public static class LocalTrackViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.track_root_layout) FrameLayout flRootView;
        @Bind(R.id.iv_artwork) ImageView ivArtwork;
        @Bind(R.id.tv_track_number) TextView tvTrackNumber;
        @Bind(R.id.tv_track_name) TextView tvTrackName;
        @Bind(R.id.tv_track_artist) TextView tvTrackArtist;
        @Bind(R.id.tv_duration) TextView tvDuration;
        @Bind(R.id.ib_menu) ImageButton ibMenu;

        /**
         * Index into adapter.tracks, set by onBindViewHolder.
         */
        int position;

        final LocalTrackAdapter adapter;

        public LocalTrackViewHolder(LocalTrackAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // Fills the @Bind fields before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.track_root_layout)
        public void onClickTrackItem(View view) {
            if (adapter.clickListener != null) {
                // Passes the bound index and getAdapterPosition(); the second is -1 when the row
                // has been removed.
                adapter.clickListener.onTrackClick(adapter.tracks.get(position), position, getAdapterPosition());
            }
        }

        @OnLongClick(R.id.track_root_layout)
        public boolean onLongClickTrackItem(View view) {
            // Short-circuits: when allowMultiSelect is false the callback is never called and the
            // press is not consumed.
            return adapter.allowMultiSelect && adapter.multiSelectCallback != null
                    && adapter.multiSelectCallback.onLocalTrackLongPressed(position, getAdapterPosition());
        }

        @OnClick(R.id.ib_menu)
        public void onClickMenuIcon(View view) {
            if (adapter.clickListener != null) {
                // Passes the whole row (itemView) as well as the tapped button.
                adapter.clickListener.onTrackMenuClick(view, itemView, adapter.tracks.get(position), position);
            }
        }
    }
}
