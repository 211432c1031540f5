/*
 * Turns each MLocalArtist into a row with its name, an album and song count line, the selection
 * foreground and an artist image loaded through Picasso. The image callback receives the adapter
 * and holder, and applyPalette can then colour the row from the image. Each holder records the
 * list index it was bound to and forwards taps, long presses and menu taps to the public listener
 * fields. Those fields are null-checked, so the adapter works when they are unset. The list is
 * kept by reference, so a caller that changes it has to notify the adapter itself.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.content.Context;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.pelnetor.cloud.player.domain.model.MLocalArtist;
import com.pelnetor.cloud.player.image.ArtistImageRequestHandler;
import com.pelnetor.cloud.player.image.ArtworkUris;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.image.PlaceholderResources;
import com.pelnetor.melocloud.pro.R;

import java.util.List;

/**
 * Local artists as list rows or grid tiles (layoutResId), each coloured from the palette of the
 * artist's image. Positions are indexes into artists.
 */
public final class LocalArtistAdapter extends SelectableSectionAdapter<LocalArtistAdapter.LocalArtistViewHolder> {
    final Context context;
    final List<MLocalArtist> artists;

    /**
     * Receives row taps and menu taps; when it is null, both kinds of tap do nothing.
     */
    public LocalArtistActionListener actionListener;
    /**
     * Told of long presses, which start the selection.
     */
    public ArtistLongPressListener longClickListener;
    /**
     * Read only in onCreateViewHolder, so set it before holders are created; holders that already
     * exist keep the layout they were inflated with.
     */
    public int layoutResId = R.layout.layout_local_artist_item;

    public LocalArtistAdapter(Context context, List<MLocalArtist> artists) {
        this.context = context;
        this.artists = artists;
    }

    @Override
    public final LocalArtistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocalArtistViewHolder(this, LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public final void onBindViewHolder(LocalArtistViewHolder holder, int position) {
        MLocalArtist artist = artists.get(position);
        // The click handlers use this index into artists rather than the live adapter position.
        holder.position = position;
        holder.tvArtistName.setText(artist.artistName);
        // The album plural takes no format argument, so the count is put in front by hand; the
        // song plural gets the count as its argument. Example: 1 album and 12 songs gives "1 ",
        // the singular form of plurals_album, ", ", then numberOfSongs formatted for 12.
        holder.tvArtistStats.setText(artist.albumCount + " "
                + context.getResources().getQuantityString(R.plurals.plurals_album, artist.albumCount) + ", "
                + context.getResources().getQuantityString(R.plurals.numberOfSongs, artist.trackCount, artist.trackCount));
        // This runs on every bind because a recycled view still carries the foreground from its
        // previous position.
        applySelectedForeground(context, isSelected(position), holder.flRootView);

        // The placeholder also serves as the error image, so an artist with no image keeps the
        // default picture; fit() makes Picasso wait until the view has been measured.
        PicassoProvider.getArtistPicasso(context, ArtistImageRequestHandler.create(context))
                .load(ArtworkUris.buildArtistUri(artist.artistName))
                .placeholder(PlaceholderResources.getArtistPlaceholder())
                .error(PlaceholderResources.getArtistPlaceholder())
                .fit()
                .centerCrop()
                .into(holder.ivArtwork, new ArtistRowArtworkCallback(this, holder));
    }

    @Override
    public final int getItemCount() {
        return artists.size();
    }

    @Override
    public final long getItemId(int position) {
        // If stable ids are enabled, two artists with the same artistId would be treated as the
        // same item.
        return artists.get(position).artistId;
    }

    @Override
    public final String getSectionText(int position) {
        return artists.get(position).artistName;
    }

    @Override
    public final Character getSectionChar(int position) {
        String name = artists.get(position).artistName;
        // A null or empty name gives a blank section, and any other name gives its first letter in
        // upper case, so "abba" and "ABBA" both fall under 'A'.
        return TextUtils.isEmpty(name) ? ' ' : Character.toUpperCase(name.charAt(0));
    }

    /**
     * The vibrant swatch, or the muted one when the image has none, colours the info background,
     * the two texts and the menu icon.
     */
    public final void applyPalette(Palette palette, View ibMenu, TextView tvArtistName, TextView tvArtistStats,
                                   View infoBackground) {
        Palette.Swatch swatch = palette.getVibrantSwatch() != null ? palette.getVibrantSwatch() : palette.getMutedSwatch();
        // When the image has neither swatch, nothing is changed and the row keeps the colours it
        // already has.
        if (swatch == null) {
            return;
        }
        infoBackground.setBackgroundColor(swatch.getRgb());
        tvArtistName.setTextColor(swatch.getTitleTextColor());
        tvArtistStats.setTextColor(swatch.getBodyTextColor());
        ((ImageView) ibMenu).setColorFilter(swatch.getTitleTextColor());
    }

    /**
     * Holds the row's views, the adapter it came from and the artists index of its last bind.
     */
    public static class LocalArtistViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.artist_root_layout) FrameLayout flRootView;
        @Bind(R.id.iv_artwork) ImageView ivArtwork;
        @Bind(R.id.ib_menu) ImageButton ibMenu;
        @Bind(R.id.tv_artist_name) TextView tvArtistName;
        @Bind(R.id.tv_artist_stats) TextView tvArtistStats;
        @Bind(R.id.info_background) View infoBackground;

        /**
         * Index into artists, set on every bind.
         */
        int position;

        final LocalArtistAdapter adapter;

        public LocalArtistViewHolder(LocalArtistAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            // Binding in the constructor fills the @Bind fields before onBindViewHolder reads
            // them.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.artist_root_layout)
        public void onClickArtistItem(View view) {
            if (adapter.actionListener != null) {
                // Passes the bound index and getAdapterPosition(); these can differ while the list
                // is changing, and the second is -1 (NO_POSITION) when the row is no longer in the
                // adapter.
                adapter.actionListener.onArtistItemSelected(view, adapter.artists.get(position), position, getAdapterPosition());
            }
        }

        @OnLongClick(R.id.artist_root_layout)
        public boolean onLongClickArtistItem(View view) {
            // With no listener this returns false, so the long press is not consumed.
            return adapter.longClickListener != null && adapter.longClickListener.onArtistLongPressed(position, getAdapterPosition());
        }

        @OnClick(R.id.ib_menu)
        public void onClickMenuIcon(View view) {
            if (adapter.actionListener != null) {
                // The menu callback gets the tapped button, which can serve as the anchor for a
                // popup.
                adapter.actionListener.onArtistMenuRequested(view, adapter.artists.get(position), position);
            }
        }
    }
}
