/*
 * Binds albums from a list the caller keeps filling, using the layout named by layoutResId when
 * holders are created. Each bind records the album index on the holder, sets the texts and the
 * selection foreground, and loads artwork through Picasso into a PaletteLoader. That loader
 * carries both a fallback palette listener and an AlbumRowArtworkCallback. applyPalette turns a
 * palette into row colours. The holders' handlers report back through actionListener and
 * longClickListener, both public and optional.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.content.Context;
import android.net.Uri;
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

import com.pelnetor.cloud.player.domain.model.MLocalAlbum;
import com.pelnetor.cloud.player.image.ArtworkUris;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.image.PlaceholderResources;
import com.pelnetor.cloud.player.ui.palette.PaletteLoader;
import com.pelnetor.melocloud.pro.R;

import java.util.List;

/**
 * Local albums as grid cards or list rows (layoutResId). Each row is coloured from the palette of
 * its artwork. Positions are indexes into albums.
 */
public final class LocalAlbumAdapter extends SelectableSectionAdapter<LocalAlbumAdapter.LocalAlbumViewHolder> {
    final Context context;
    final List<MLocalAlbum> albums;

    /**
     * Both listeners may stay null; the holders check before calling them.
     */
    public LocalAlbumActionListener actionListener;
    public AlbumLongPressListener longClickListener;
    /**
     * Read only in onCreateViewHolder, so a change affects only holders inflated afterwards.
     */
    public int layoutResId = R.layout.layout_local_album_item;
    /**
     * Matched exactly against "minyear DESC" and "artist" in getSectionText; any other value, null
     * included, makes the section text the album name.
     */
    public String sortOrder;

    public LocalAlbumAdapter(Context context, List<MLocalAlbum> albums) {
        // The list is kept by reference, so the fragment's clear and addAll show up here.
        this.context = context;
        this.albums = albums;
    }

    @Override
    public final LocalAlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder keeps this adapter so its handlers can read albums and the listeners.
        return new LocalAlbumViewHolder(this, LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public final void onBindViewHolder(LocalAlbumViewHolder holder, int position) {
        MLocalAlbum album = albums.get(position);
        holder.position = position;
        holder.tvAlbumName.setText(album.albumName);
        holder.tvAlbumArtistName.setText(album.albumArtistName);
        // Applied on every bind from isSelected(position), so a recycled view takes this
        // position's selection state.
        applySelectedForeground(context, isSelected(position), holder.flRootView);

        // The loader colours the row from the artwork; when there is none, AlbumRowArtworkCallback
        // colours it from the placeholder and asks for the artwork online.
        Uri uri = ArtworkUris.albumArtUri(album.albumId);
        PaletteLoader paletteLoader = PaletteLoader.create(uri.toString(), holder.ivArtwork)
                .addListener(new AlbumPaletteFallbackListener(this, holder));
        // Set before into() below, because a memory-cache hit can finish the load and fire the
        // callback during that call.
        paletteLoader.callback = new AlbumRowArtworkCallback(this, holder, album);
        PicassoProvider.getPicasso(context)
                .load(uri)
                .placeholder(PlaceholderResources.getAlbumPlaceholder())
                .error(PlaceholderResources.getAlbumPlaceholder())
                .fit()
                .centerCrop()
                .into(holder.ivArtwork, paletteLoader);
    }

    @Override
    public final int getItemCount() {
        return albums.size();
    }

    /**
     * The fast scroller's text follows the sort order: the year, the artist or the album name.
     */
    @Override
    public final String getSectionText(int position) {
        MLocalAlbum album = albums.get(position);
        if ("minyear DESC".equals(sortOrder)) {
            // For example, year 1999 gives the text "1999".
            return String.valueOf(album.year);
        }
        if ("artist".equals(sortOrder)) {
            return album.albumArtistName;
        }
        return album.albumName;
    }

    @Override
    public final Character getSectionChar(int position) {
        String name = getSectionText(position);
        // Null or empty text gives a space; otherwise the first character upper-cased, so "abbey
        // road" gives 'A' and year 1999 gives '1'.
        return TextUtils.isEmpty(name) ? ' ' : Character.toUpperCase(name.charAt(0));
    }

    /**
     * The vibrant swatch, or the muted one when the artwork has none, colours the info background,
     * the two texts and the menu icon.
     */
    public final void applyPalette(Palette palette, View ibMenu, TextView tvAlbumName, TextView tvAlbumArtistName,
                                   View infoBackground) {
        Palette.Swatch swatch = palette.getVibrantSwatch() != null ? palette.getVibrantSwatch() : palette.getMutedSwatch();
        if (swatch == null) {
            // With neither swatch, the views keep whatever colours they had.
            return;
        }
        infoBackground.setBackgroundColor(swatch.getRgb());
        tvAlbumName.setTextColor(swatch.getTitleTextColor());
        tvAlbumArtistName.setTextColor(swatch.getBodyTextColor());
        ((ImageView) ibMenu).setColorFilter(swatch.getTitleTextColor());
    }

    public static class LocalAlbumViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.album_root_layout) FrameLayout flRootView;
        @Bind(R.id.iv_artwork) ImageView ivArtwork;
        @Bind(R.id.ib_menu) ImageButton ibMenu;
        @Bind(R.id.tv_album_name) TextView tvAlbumName;
        @Bind(R.id.tv_album_artist_name) TextView tvAlbumArtistName;
        @Bind(R.id.info_background) View infoBackground;

        /**
         * Index into albums, set on every bind.
         */
        int position;

        final LocalAlbumAdapter adapter;

        public LocalAlbumViewHolder(LocalAlbumAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        /**
         * Passes the album index and the row's position in the list, which counts ad rows too.
         */
        @OnClick(R.id.album_root_layout)
        public void onClickAlbumItem(View view) {
            if (adapter.actionListener != null) {
                // position is the album index from the last bind. getAdapterPosition is the list
                // position, and it is NO_POSITION (-1) while a layout update is pending.
                adapter.actionListener.onAlbumItemSelected(view, adapter.albums.get(position), position, getAdapterPosition());
            }
        }

        @OnLongClick(R.id.album_root_layout)
        public boolean onLongClickAlbumItem(View view) {
            // With no listener the press is not consumed, so the click path can still run.
            return adapter.longClickListener != null && adapter.longClickListener.onAlbumLongPressed(position, getAdapterPosition());
        }

        @OnClick(R.id.ib_menu)
        public void onClickMenuIcon(View view) {
            if (adapter.actionListener != null) {
                // Unlike the row click, no list position is passed here.
                adapter.actionListener.onAlbumMenuRequested(view, adapter.albums.get(position), position);
            }
        }
    }
}
