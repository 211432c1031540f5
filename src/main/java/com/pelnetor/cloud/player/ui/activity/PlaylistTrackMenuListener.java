/*
 * Handles the popup menu for one track on the playlist detail screen, built with the track and its
 * list position. Each item hands work to the activity, to a helper such as MediaActions,
 * AppDialogs or TagEditorActivity, or to the shared bus, and nothing is kept here. The share and
 * search items choose between the attached online track and the local fields depending on whether
 * mTrack is null.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.bus.OnSearchEvent;
import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.melocloud.pro.R;

import java.io.File;

final class PlaylistTrackMenuListener
implements PopupMenu.OnMenuItemClickListener {
    final PlaylistDetailActivity activity;
    /**
     * The list position is passed on to the tag editor and to deleteTrack.
     */
    final int position;
    final MLocalTrack track;

    PlaylistTrackMenuListener(PlaylistDetailActivity playlistDetailActivity, MLocalTrack mLocalTrack, int position) {
        this.activity = playlistDetailActivity;
        this.track = mLocalTrack;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Intent intent;
        switch (menuItem.getItemId()) {
            case R.id.local_track_share: {
                // local files are shared as audio, online tracks as a link
                if (this.track.mTrack == null) {
                    android.support.v4.app.ShareCompat.IntentBuilder shareBuilder = android.support.v4.app.ShareCompat.IntentBuilder.from(this.activity).setType("audio/*").setSubject(this.activity.getString(R.string.share_intent_subject)).setStream(Uri.fromFile(new File(this.track.localUrl)));
                    shareBuilder.setChooserTitle(this.activity.getString(R.string.share_this_song));
                    intent = shareBuilder.createChooserIntent();
                    this.activity.startActivity(intent);
                    break;
                }
                // When an online track is attached, a plain-text SEND intent carries its permalink
                // URL and title filled into share_intent_text, shown through a chooser.
                intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.SUBJECT", this.activity.getString(R.string.share_intent_subject));
                intent.putExtra("android.intent.extra.TEXT", String.format(this.activity.getString(R.string.share_intent_text), new Object[]{this.track.mTrack.permalinkUrl, this.track.mTrack.title}));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(Intent.createChooser(intent, this.activity.getString(R.string.share_this_song)));
                break;
            }
            case R.id.local_track_set_as_ringtone: {
                MediaActions.setAsRingtone(this.activity, this.track, this.activity.recyclerView);
                break;
            }
            case R.id.local_track_search: {
                // The search uses the online title when an online track is attached and the local
                // title otherwise, and is posted as an OnSearchEvent on the bus for whatever
                // receiver is registered.
                if (this.track.mTrack == null) {
                    BusProvider.getBus().post(new OnSearchEvent(this.track.title));
                    break;
                }
                BusProvider.getBus().post(new OnSearchEvent(this.track.mTrack.title));
                break;
            }
            case R.id.local_track_remove_from_playlist: {
                this.activity.removeFromPlaylist(this.track);
                break;
            }
            case R.id.local_track_properties: {
                AppDialogs.showTrackPropertiesDialog(this.activity, this.track);
                break;
            }
            case R.id.local_track_edit_tags: {
                TagEditorActivity.start(this.activity, this.track.id, this.position);
                break;
            }
            case R.id.local_track_delete: {
                // Class.toString yields "class " followed by the full class name, and that string
                // is what deleteTrack receives along with the position.
                this.activity.deleteTrack(this.track, PlaylistDetailActivity.class.toString(), this.position);
                break;
            }
            // The two queue items differ only in the boolean passed to addToQueue.
            case R.id.local_track_add_to_queue: {
                this.activity.addToQueue(this.track, true);
                break;
            }
            case R.id.local_track_add_to_playlist: {
                this.activity.addToPlaylist(this.track);
                break;
            }
            case R.id.local_track_add_to_playing_queue: {
                this.activity.addToQueue(this.track, false);
            }
        }
        // Every item returns true, so the click is always reported as consumed.
        return true;
    }
}
