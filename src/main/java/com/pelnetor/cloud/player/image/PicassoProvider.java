/*
 * Lazily creates three Picasso instances and keeps them in static fields: a default one, one with
 * the artist image handler and one with the album art handler. Each instance gets its own OkHttp
 * downloader and its own LRU memory cache sized by CacheConfig.cacheSize, so images cached by one
 * instance are not shared with the others.
 */
package com.pelnetor.cloud.player.image;

import android.content.Context;

import com.pelnetor.cloud.player.common.CacheConfig;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Picasso.Builder;

public final class PicassoProvider {

    /**
     * Each field is built on the first call and reused afterwards, and the context passed on later
     * calls is ignored.
     */
    private static Picasso defaultPicasso;
    private static Picasso artistPicasso;
    private static Picasso albumPicasso;

    public static Picasso getPicasso(Context context) {
        if(defaultPicasso == null) {
            defaultPicasso = new Builder(context)
                    .downloader(new OkHttpDownloader(context))
                    .memoryCache(new LruCache(CacheConfig.cacheSize))
                    .build();
        }
        return defaultPicasso;
    }

    /**
     * The handler is registered only when the instance is first built, so a handler passed on a
     * later call is never used.
     */
    public static Picasso getArtistPicasso(Context context, ArtistImageRequestHandler artistImageRequestHandler) {
        if(artistPicasso == null) {
            artistPicasso = new Builder(context)
                    .addRequestHandler(artistImageRequestHandler)
                    .downloader(new OkHttpDownloader(context))
                    .memoryCache(new LruCache(CacheConfig.cacheSize))
                    .build();
        }
        return artistPicasso;
    }

    /**
     * Same lazy pattern as getArtistPicasso: only the first call's handler is added.
     */
    public static Picasso getAlbumPicasso(Context context, AlbumArtRequestHandler albumArtRequestHandler) {
        if(albumPicasso == null) {
            albumPicasso = new Builder(context)
                    .addRequestHandler(albumArtRequestHandler)
                    .downloader(new OkHttpDownloader(context))
                    .memoryCache(new LruCache(CacheConfig.cacheSize))
                    .build();
        }
        return albumPicasso;
    }
}
