package com.pelnetor.cloud.player.image;

import android.content.Context;

import com.pelnetor.cloud.player.common.CacheConfig;
import com.squareup.b.aa;
import com.squareup.b.ai;
import com.squareup.b.aj;
import com.squareup.b.al;

/**
 * Keeps one shared instance per kind of image, each created on first request.
 */
public final class PicassoProvider {

    /**
     * Each field is set on its first getter call and then returned unchanged for the life of the
     * process.
     */
    private static aj defaultPicasso;
    private static aj artistPicasso;
    private static aj albumPicasso;

    public static aj getPicasso(Context context) {
        // Later calls return the first instance and ignore the context they pass.
        if(defaultPicasso == null) {
            defaultPicasso = new al(context)
                    .a(new ai(context, (byte) 0))
                    .a(new aa(CacheConfig.cacheSize))
                    .a();
        }
        return defaultPicasso;
    }

    public static aj getArtistPicasso(Context context, ArtistImageRequestHandler artistImageRequestHandler) {
        // The handler passed on the first call is the one kept; handlers passed later are ignored.
        if(artistPicasso == null) {
            artistPicasso = new al(context)
                    .a(artistImageRequestHandler)
                    .a(new ai(context, (byte) 0))
                    .a(new aa(CacheConfig.cacheSize))
                    .a();
        }
        return artistPicasso;
    }

    public static aj getAlbumPicasso(Context context, AlbumArtRequestHandler albumArtRequestHandler) {
        // As with the artist instance, only the first call's context and handler are used.
        if(albumPicasso == null) {
            albumPicasso = new al(context)
                    .a(albumArtRequestHandler)
                    .a(new ai(context, (byte) 0))
                    .a(new aa(CacheConfig.cacheSize))
                    .a();
        }
        return albumPicasso;
    }
}
