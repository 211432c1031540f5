/*
 * Shows a mixed list of library search results, where each MSection becomes a plain text header
 * and every other item becomes a result row with artwork, title and subtitle. getItemViewType,
 * onCreateViewHolder and onBindViewHolder must agree on that split: type 0 is any MSection, type 1
 * anything else. Result rows tell artists, albums and tracks apart with instanceof, and anything
 * that is neither artist nor album is treated as a track. Items are read from the caller's list
 * both at bind time and at click time.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnetor.cloud.player.domain.enums.MediaType;
import com.pelnetor.cloud.player.domain.model.MLocalAlbum;
import com.pelnetor.cloud.player.domain.model.MLocalArtist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MSection;
import com.pelnetor.cloud.player.image.ArtworkUris;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.image.PlaceholderResources;
import com.pelnetor.cloud.player.util.StringUtils;
import com.pelnetor.melocloud.pro.R;

import java.util.List;

/**
 * Library search results: a section row ("3 songs") heads each group of songs, albums or artists.
 * The adapter position is the index in items; a click on a row or on its menu button goes to
 * itemListener.
 */
public final class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final Context context;
    final List<Object> items;
    public ItemClickCallback itemListener;

    public SearchResultAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // 0 marks a section header; every other object gets 1 and the track row layout.
        return items.get(position) instanceof MSection ? 0 : 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The section layout's root must be a TextView, because onBindViewHolder casts
            // itemView to one.
            return new SearchSectionViewHolder(this, LayoutInflater.from(context).inflate(R.layout.section, parent, false));
        }
        return new SearchResultHolder(LayoutInflater.from(context).inflate(R.layout.layout_local_track_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        Object item = items.get(position);
        if (item instanceof MSection) {
            // Example: a section of 3 shows "3 " followed by the label StringUtils picks for 3 of
            // that section's type.
            MSection section = (MSection) item;
            ((TextView) viewHolder.itemView).setText(section.numberOfElements + " "
                    + StringUtils.getPluralLabel(context, section.numberOfElements, section.type));
            return;
        }
        SearchResultHolder holder = (SearchResultHolder) viewHolder;
        // Artists load no image, only the fixed artist placeholder; their subtitle is the track
        // count and the song label for that count, such as 12 followed by the plural label.
        if (item instanceof MLocalArtist) {
            MLocalArtist artist = (MLocalArtist) item;
            holder.tvTitle.setText(artist.artistName);
            holder.tvSubtitle.setText(artist.trackCount + " " + StringUtils.getPluralLabel(context, artist.trackCount, MediaType.SONG));
            holder.ivArtwork.setImageResource(PlaceholderResources.getArtistPlaceholder());
            return;
        }
        // Albums and tracks both take their artwork from an album id, so the two branches only set
        // albumId and share the image load below.
        long albumId;
        if (item instanceof MLocalAlbum) {
            MLocalAlbum album = (MLocalAlbum) item;
            holder.tvTitle.setText(album.albumName);
            holder.tvSubtitle.setText(album.albumArtistName);
            albumId = album.albumId;
        } else {
            // Any item that is not a section, artist or album must be an MLocalTrack; anything
            // else throws ClassCastException here.
            MLocalTrack track = (MLocalTrack) item;
            holder.tvTitle.setText(track.title);
            holder.tvSubtitle.setText(track.artist);
            albumId = track.albumId;
        }
        // The same placeholder shows while the image loads and when it fails; fit and centerCrop
        // scale the image to the ImageView's laid-out size.
        PicassoProvider.getPicasso(context)
                .load(ArtworkUris.albumArtUri(albumId))
                .error(PlaceholderResources.getAlbumSongPlaceholder())
                .placeholder(PlaceholderResources.getAlbumSongPlaceholder())
                .fit()
                .centerCrop()
                .into(holder.ivArtwork);
    }

    public final class SearchResultHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_artwork) ImageView ivArtwork;
        @Bind(R.id.tv_track_name) TextView tvTitle;
        @Bind(R.id.tv_track_artist) TextView tvSubtitle;

        SearchResultHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.track_root_layout)
        public void onClickTrackItem(View view) {
            onClick(view);
        }

        @OnClick(R.id.ib_menu)
        public void onClickMenuIcon(View view) {
            onClick(view);
        }

        private void onClick(View view) {
            // Both taps come through here: view tells the listener which one was hit, itemView is
            // the whole row, and the item is read at the current position. NO_POSITION or a
            // missing listener drops the tap.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && itemListener != null) {
                itemListener.onItemClicked(view, itemView, items.get(position), position);
            }
        }
    }
}
