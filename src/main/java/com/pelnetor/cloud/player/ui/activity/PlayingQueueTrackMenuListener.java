/*
 * Handles the popup menu for one row of the playing queue, using the row's queue position and
 * track captured when the menu was built. The remove item asks the activity's queueAdapter to drop
 * that row. When the shared PlayerQueue holds only one track, it shows a toast and removes
 * nothing. The share item logs an analytics event and then builds a share intent. Online tracks
 * are shared as a text link, and tracks converted from local ones are shared as the audio file
 * itself.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.melocloud.pro.R;

import java.io.File;

final class PlayingQueueTrackMenuListener
implements PopupMenu.OnMenuItemClickListener {
    final PlayingQueueActivity activity;
    /**
     * The position is used as given by removeItem, so it must still match the row when the item is
     * clicked.
     */
    final int queuePosition;
    final MTrack track;

    PlayingQueueTrackMenuListener(PlayingQueueActivity playingQueueActivity, int position, MTrack mTrack) {
        this.activity = playingQueueActivity;
        this.queuePosition = position;
        this.track = mTrack;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.playing_track_remove_from_queue: {
                // the queue must keep at least one track
                if (PlayerQueue.getInstance().getActiveQueue().size() == 1) {
                    Toast.makeText(this.activity, this.activity.getString(R.string.playing_queue_track_count_at_least), Toast.LENGTH_SHORT).show();
                } else {
                    this.activity.queueAdapter.removeItem(this.queuePosition);
                }
                return true;
            }
            case R.id.playing_track_share: {
                // The "&cd" screen-name field is set on the tracker before the event is sent, so
                // the event is attributed to this screen.
                PlayingQueueActivity.getAnalyticsTracker().set("&cd", "PlayingQueueActivity");
                PlayingQueueActivity.getAnalyticsTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("Action").setAction("Share music player screenshot").build());
                if (!this.track.isConvertedFromMLocalTrack) {
                    android.support.v4.app.ShareCompat.IntentBuilder shareBuilder = android.support.v4.app.ShareCompat.IntentBuilder.from(this.activity).setType("text/plain").setSubject(this.activity.getString(R.string.share_intent_subject));
                    // The share_intent_text format is filled with the permalink URL first and the
                    // title second.
                    String shareText = String.format(this.activity.getString(R.string.share_intent_text), new Object[]{this.track.permalinkUrl, this.track.title});
                    shareBuilder.setText(shareText);
                    shareBuilder.setChooserTitle(this.activity.getText(R.string.share_this_song));
                    Intent intent = shareBuilder.getIntent();
                    // When no installed app can handle the intent, nothing is started;
                    // startActivity would otherwise throw ActivityNotFoundException.
                    if (intent.resolveActivity(this.activity.getPackageManager()) == null) return true;
                    this.activity.startActivity(intent);
                    return true;
                } else {
                    // For converted local tracks, streamUrl is treated as a file path, wrapped in
                    // a file URI and attached as the stream with type audio/mp3.
                    android.support.v4.app.ShareCompat.IntentBuilder shareBuilder = android.support.v4.app.ShareCompat.IntentBuilder.from(this.activity).setType("audio/mp3").setSubject(this.activity.getString(R.string.share_intent_subject)).addStream(Uri.fromFile(new File(this.track.streamUrl)));
                    shareBuilder.setChooserTitle(this.activity.getText(R.string.share_this_song));
                    Intent intent = shareBuilder.getIntent();
                    if (intent.resolveActivity(this.activity.getPackageManager()) == null) return true;
                    this.activity.startActivity(intent);
                }
            }
        }
        // Every branch returns true, so ids not handled here are also reported as consumed.
        return true;
    }
}
