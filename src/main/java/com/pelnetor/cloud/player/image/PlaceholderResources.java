/*
 * Maps each kind of item (album song, album, artist, playlist) to a drawable resource id. The
 * dark-theme flag is read on every call rather than stored, so a theme change shows up the next
 * time a placeholder is requested.
 */
package com.pelnetor.cloud.player.image;

import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.melocloud.pro.R;

/**
 * Picks the dark or light placeholder drawable for each kind of item, using
 * ThemeManager.darkTheme as the dark-theme flag.
 */
public final class PlaceholderResources {

    /**
     * Returns a resource id, not a Drawable, so the caller must resolve it.
     */
    public static int getAlbumSongPlaceholder() {
        boolean isDarkTheme = ThemeManager.getInstance().darkTheme;
        return isDarkTheme ? R.drawable.img_artwork_place_holder_album_song_dark_theme : R.drawable.img_artwork_place_holder_album_song;
    }

    public static int getAlbumPlaceholder() {
        boolean isDarkTheme = ThemeManager.getInstance().darkTheme;
        return isDarkTheme ? R.drawable.img_artwork_place_holder_album_dark_theme : R.drawable.img_artwork_place_holder_album;
    }

    public static int getArtistPlaceholder() {
        boolean isDarkTheme = ThemeManager.getInstance().darkTheme;
        return isDarkTheme ? R.drawable.img_artwork_place_holder_artist_dark_theme : R.drawable.img_artwork_place_holder_artist;
    }

    /**
     * Like the other getters, this checks the flag at call time, with no caching.
     */
    public static int getPlaylistPlaceholder() {
        boolean isDarkTheme = ThemeManager.getInstance().darkTheme;
        return isDarkTheme ? R.drawable.img_artwork_place_holder_playlist_dark_theme : R.drawable.img_artwork_place_holder_playlist;
    }
}
