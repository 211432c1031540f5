/*
 * Handles the reply to a track lookup. On success it parses the reply and picks its "extralarge"
 * image. It sends that image's URL to the playback service in a notification-update intent, then
 * loads the same URL through Picasso into one widget's album-art view. Each instance targets the
 * single widget and size given to its constructor.
 */
package com.pelnetor.cloud.player.ui.appwidgets;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.domain.model.lastfm.MImage;
import com.pelnetor.cloud.player.domain.model.lastfm.MSearchTrack;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.util.StringUtils;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Retrofit callback that reads a track-search JSON reply, takes its "extralarge" image, and pushes
 * that artwork to the playback notification and to one widget.
 */
final class AlbumArtCallback implements Callback<String> {

    /**
     * Serves as the Context for the intent and for Picasso, and is what starts the playback
     * service.
     */
    final MusicWidgetService service;
    /**
     * Target pixel size for the resize. It is truncated to int there, so a width of 120.7 becomes
     * 120.
     */
    final float width;
    final float height;
    /**
     * Picasso writes the bitmap into R.id.widget_album_art of these views and pushes the update
     * only to widgetId.
     */
    final RemoteViews remoteViews;
    final int widgetId;

    AlbumArtCallback(MusicWidgetService service, float width, float height,
                     RemoteViews remoteViews, int widgetId) {
        this.service = service;
        this.width = width;
        this.height = height;
        this.remoteViews = remoteViews;
        this.widgetId = widgetId;
    }

    @Override
    public final void success(String json, Response response) {
        // An empty reply, unparsed JSON, or a missing or URL-less image all end with no update.
        if (!TextUtils.isEmpty(json)) {
            final MSearchTrack searchTrack = StringUtils.parseFirstTrack(json);
            if (searchTrack != null) {
                final MImage img = searchTrack.getImageFromSize("extralarge");
                if (img != null && img.hasImageUrl()) {
                    final Intent notifIntent = new Intent(service, MusicPlaybackService.class);
                    notifIntent.setAction("com.pelnetor.melocloud.pro.update_notification_view");
                    // The notification gets the URL converted by TrackUtils.toSecureUrl, while the
                    // widget below loads img.url as it came.
                    notifIntent.putExtra("ARTWORK_URL",
                            TrackUtils.toSecureUrl(img.url));
                    // startService delivers the action to the playback service and starts that
                    // service if it is not already running.
                    service.startService(notifIntent);

                    // Update the widget with the new artwork.
                    PicassoProvider.getPicasso(service)
                            .load(img.url)
                            .resize((int) width, (int) height)
                            .centerCrop()
                            .into(remoteViews, R.id.widget_album_art, new int[]{widgetId});
                }
            }
        }
    }

    /**
     * Left empty, so a network or conversion error leaves both the notification and the widget
     * unchanged.
     */
    @Override
    public final void failure(RetrofitError error) {
    }
}
