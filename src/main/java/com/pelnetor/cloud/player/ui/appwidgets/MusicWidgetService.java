/*
 * Builds and pushes the views of one music widget for each start request. onStartCommand checks
 * the update action, the widget id and the type ordinal, then prepares a placeholder artwork. It
 * picks a layout and artwork bounds by type and fills in click intents, track texts and control
 * icons from the current PlayerQueue and PlaybackSettings state. Picasso loads the artwork
 * asynchronously straight into the widget, or AlbumArtCallback does so for remote tracks without
 * artwork. Requests that pass the checks end with stopSelf for their start id and
 * START_NOT_STICKY.
 */
package com.pelnetor.cloud.player.ui.appwidgets;

import android.app.PendingIntent;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.pelnetor.cloud.player.domain.api.ApiClient;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.MTrack.ArtworkSize;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.service.PlaybackSettings;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.ui.activity.MainActivity;
import com.pelnetor.cloud.player.ui.activity.MusicPlayerActivity;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;

public class MusicWidgetService extends Service {

    /**
     * Fetched once in onCreate and reused for every request.
     */
    private AppWidgetManager appWidgetManager;
    /**
     * Height at or above which the placeholder artwork is halved.
     */
    private int maxArtworkHeight;

    @Override
    public void onCreate() {
        super.onCreate();
        this.appWidgetManager = AppWidgetManager.getInstance(this);
        this.maxArtworkHeight = TrackUtils.getMaxArtworkHeight(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // This is a started-only service; binding returns no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || TextUtils.isEmpty(intent.getAction()) || !AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            // Only the widget update action is handled
            return START_NOT_STICKY;
        }
        // -1 is the default returned when an extra is absent, so the check below catches a request
        // sent without the id or the type.
        int widgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
        int widgetTypeOrdinal = intent.getIntExtra(WidgetType.WIDGET_TYPE, -1);
        if (widgetId == -1 || widgetTypeOrdinal == -1) {
            // Can't do anything without widget ID and type
            return START_NOT_STICKY;
        }

        Bitmap defaultArt = TrackUtils.drawableToBitmap(
                android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(), R.drawable.artwork_placeholder_widget, null));
        int height = TrackUtils.getBitmapHeight(defaultArt);

        // For example, a 600 by 600 placeholder with a threshold of 512 becomes 300 by 300. The
        // halving happens once, even if the result is still above the threshold.
        if (height >= maxArtworkHeight) {
            try {
                Bitmap tmp = Bitmap.createScaledBitmap(defaultArt, defaultArt.getWidth() / 2, height / 2, false);
                // createScaledBitmap can return the source itself when the size is unchanged, so
                // the source is recycled only when a different bitmap came back.
                if (tmp != defaultArt) {
                    defaultArt.recycle();
                }
                defaultArt = tmp;
            } catch (final OutOfMemoryError e) {
                stopSelf(startId);
                return START_NOT_STICKY;
            }
        }

        final MTrack track = PlayerQueue.getInstance().getCurrentTrack();
        // fromOrdinal throws IllegalArgumentException for an ordinal that matches no constant; -1
        // was already rejected above.
        WidgetType widgetType = WidgetType.fromOrdinal(widgetTypeOrdinal);

        // Every constant has a case, so the -1 layout id and the zero bounds can remain only
        // through the default branch.
        int layoutId = -1;
        float maxWidth = 0.0f;
        float maxHeight = 0.0f;
        switch (widgetType) {
            case SMALL:
                layoutId = R.layout.layout_music_widget_small;
                maxWidth = getResources().getDimension(R.dimen.music_widget_small_min_height);
                maxHeight = maxWidth;
                break;
            case NORMAL4BUTTONS:
                layoutId = R.layout.layout_music_widget_normal_4buttons;
                maxWidth = getResources().getDimension(R.dimen.music_widget_normal_min_height);
                maxHeight = maxWidth;
                break;
            case NORMAL5BUTTONS:
                layoutId = R.layout.layout_music_widget_normal_5buttons;
                maxWidth = getResources().getDimension(R.dimen.artwork_widget_normal_height);
                maxHeight = maxWidth;
                break;
            case LARGE:
                layoutId = R.layout.layout_music_widget_large;
                // The large widget takes its width from TrackUtils, and unlike the other types its
                // height differs from its width.
                maxWidth = TrackUtils.getLargeWidgetWidth(this);
                maxHeight = getResources().getDimension(R.dimen.music_widget_large_min_height);
                break;
            default:
                break;
        }

        // A new RemoteViews is built each time, so every request rebuilds the widget in full.
        final RemoteViews appWidgetView = new RemoteViews(getPackageName(), layoutId);

        // Open the player on album art click, or the main screen when no track is current
        PendingIntent playerIntent = PlayerQueue.getInstance().getCurrentTrack() != null
                ? TaskStackBuilder.create(this)
                .addParentStack(MusicPlayerActivity.class)
                .addNextIntent(new Intent(this, MusicPlayerActivity.class))
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
                : TaskStackBuilder.create(this)
                .addNextIntent(new Intent(this, MainActivity.class))
                .getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        // The player intent is stacked after its declared parent activities, so going back from
        // the player returns through them.
        appWidgetView.setOnClickPendingIntent(R.id.widget_album_art, playerIntent);

        // The placeholder is set first so the widget shows it until Picasso delivers the real
        // artwork, which then updates the widget by id on its own.
        if (defaultArt != null) {
            appWidgetView.setImageViewBitmap(R.id.widget_album_art, defaultArt);
        }

        // Without a current track, only the placeholder and the album-art click are set; texts and
        // controls keep the layout's defaults.
        if (track != null) {
            if (track.isConvertedFromMLocalTrack) {
                // local track
                Uri uri = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), track.albumId);
                // The loaded image is shrunk to fit within maxWidth by maxHeight, keeping its
                // aspect ratio, and is never enlarged.
                PicassoProvider.getPicasso(this)
                        .load(uri)
                        .resize((int) maxWidth, (int) maxHeight)
                        .onlyScaleDown()
                        .centerInside()
                        .into(appWidgetView, R.id.widget_album_art, new int[]{widgetId});

            } else {
                // remote track
                if (TextUtils.isEmpty(track.getArtworkUrl(ArtworkSize.CROP))) {
                    // The title is sent as the search query. AlbumArtCallback receives the bounds,
                    // the views and the widget id so that it can finish the artwork update itself.
                    final String param = track.title;
                    // Look up album art by track title
                    ApiClient.getInstance()
                            .lastfmService
                            .searchTrack("track.search", param, new AlbumArtCallback(this, maxWidth, maxHeight, appWidgetView, widgetId));
                } else {
                    PicassoProvider.getPicasso(this)
                            .load(track.getArtworkUrl(ArtworkSize.CROP))
                            .resize((int) maxWidth, (int) maxHeight)
                            .onlyScaleDown()
                            .centerInside()
                            .into(appWidgetView, R.id.widget_album_art, new int[]{widgetId});
                }
            }

            boolean isPlaying = PlayerQueue.getInstance().playbackActive;
            timber.log.Timber.w("Widget is playing: " + isPlaying);

            appWidgetView.setImageViewResource(R.id.widget_play,
                    isPlaying
                            ? R.drawable.ic_pause_white_36dp
                            : R.drawable.ic_play_arrow_white_36dp);
            // Set the intents to trigger the playback service
            appWidgetView.setOnClickPendingIntent(R.id.widget_play, createActionIntent(MusicPlaybackService.TOGGLE_PAUSE_ACTION));
            appWidgetView.setOnClickPendingIntent(R.id.widget_next, createActionIntent(MusicPlaybackService.NEXT_ACTION));
            appWidgetView.setOnClickPendingIntent(R.id.widget_prev, createActionIntent(MusicPlaybackService.PREVIOUS_ACTION));

            appWidgetView.setTextViewText(R.id.widget_track_name, TrackUtils.sanitize(track.title));
            // Local tracks show the album name. Remote tracks show the uploader's username, or the
            // unknown string when no user is attached.
            if (track.isConvertedFromMLocalTrack) {
                appWidgetView.setTextViewText(R.id.widget_album_name, TrackUtils.sanitize(track.albumName));
            } else {
                String artistName;
                if (track.user == null) {
                    artistName = getString(R.string.unknown);
                } else {
                    artistName = TrackUtils.sanitize(track.user.username);
                }
                appWidgetView.setTextViewText(R.id.widget_album_name, track.isConvertedFromMLocalTrack ? track.albumName : artistName);
            }

            // Only the small widget skips the shuffle, repeat and track-number views.
            if (widgetType.compareTo(WidgetType.LARGE) == 0
                    || widgetType.compareTo(WidgetType.NORMAL4BUTTONS) == 0
                    || widgetType.compareTo(WidgetType.NORMAL5BUTTONS) == 0) {

                appWidgetView.setImageViewResource(R.id.widget_shuffle,
                        PlaybackSettings.getInstance().shuffleEnabled
                                ? R.drawable.ic_shuffle_white_48dp
                                : R.drawable.ic_shuffle_white_disabled_48dp);
                appWidgetView.setOnClickPendingIntent(R.id.widget_shuffle, createActionIntent(MusicPlaybackService.SHUFFLE_MODE_CHANGED_ACTION));

                // 0: repeat off, 2: repeat one, otherwise repeat all
                int repeatMode = PlaybackSettings.getInstance().repeatMode;
                if (repeatMode == 0)
                    appWidgetView.setImageViewResource(R.id.widget_repeat, R.drawable.ic_repeat_white_disabled_48dp);
                else if (repeatMode == 2)
                    appWidgetView.setImageViewResource(R.id.widget_repeat, R.drawable.ic_repeat_one_white_48dp);
                else
                    appWidgetView.setImageViewResource(R.id.widget_repeat, R.drawable.ic_repeat_white_48dp);

                // This action string must equal the one ServiceBroadcastReceiver listens for, or
                // repeat changes would not refresh the widgets.
                appWidgetView.setOnClickPendingIntent(R.id.widget_repeat, createActionIntent("com.pelnetor.melocloud.pro.toggle_repeatmodechanged"));
                // The expression is evaluated left to right, so the index and 1 are added before
                // the text is joined: index 2 of 10 shows "3 / 10".
                appWidgetView.setTextViewText(R.id.widget_track_number, PlayerQueue.getInstance().currentIndex + 1 + " / " + PlayerQueue.getInstance().size());
            }
        }
        // A rejected update is logged, and the request still ends normally below.
        try {
            // Update the widget
            appWidgetManager.updateAppWidget(widgetId, appWidgetView);
        } catch (IllegalArgumentException e) {
            timber.log.Timber.w(e, "Failed to update widget %d", widgetId);
        }

        // stopSelf with this id stops the service only if no newer start request has arrived, so
        // pending updates for other widgets still run.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /**
     * Builds a service intent aimed explicitly at MusicPlaybackService. All calls share request
     * code 0, but the differing actions keep each PendingIntent separate. FLAG_UPDATE_CURRENT
     * refreshes the extra on an existing one.
     */
    private PendingIntent createActionIntent(final String action) {
        Intent intent = new Intent(action).setComponent(new ComponentName(this, MusicPlaybackService.class));
        intent.putExtra("OPEN_FROM_NOTIFICATION", true);
        return PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
