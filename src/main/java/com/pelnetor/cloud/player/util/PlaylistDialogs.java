/*
 * Drives the add-to-playlist and playlist-name flows for two sources: device tracks in MediaStore
 * playlists and online tracks stored through OnlineDatabase. showTrackTypeDialog picks the source.
 * The add-to-playlist dialogs then list the playlists with a leading "new playlist" row, and the
 * choice listeners call either the add methods or the name dialogs. The name dialogs store their
 * edit text in the static playlistNameInput, which the name callbacks read when the positive
 * button is pressed.
 */
package com.pelnetor.cloud.player.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.common.Analytics;
import com.pelnetor.cloud.player.db.OnlineDatabase;
import com.pelnetor.cloud.player.db.OnlineTrackSaver;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.localmedia.PlaylistQuery;
import com.pelnetor.melocloud.pro.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class PlaylistDialogs {

    /**
     * Shared between the two name-dialog methods and the name callbacks. Opening a second name
     * dialog replaces it, so only the latest dialog's text can be read.
     */
    static MaterialEditText playlistNameInput;

    /**
     * Shows the confirmation snackbar first and then starts the insert, so the message appears
     * whether or not the insert later succeeds.
     */
    public static void addLocalTracksToPlaylist(Context context, View view, List<MLocalTrack> list,
            MLocalPlaylist mPlaylist) {

        // The plural resource picks the count phrase from list.size(): with 3 tracks it is called
        // with quantity 3 and argument 3. That phrase and the playlist name then fill the message
        // format.
        SnackbarUtils.showSnackbar(
                view,
                String.format(
                        context.getString(R.string.add_to_playlist_message),
                        context.getResources().getQuantityString(
                                R.plurals.numberOfSongs,
                                list.size(),
                                Integer.valueOf(list.size())
                        ),
                        mPlaylist.playlistName
                )
        );

        // Only the id goes to the background action; the name was needed only for the snackbar.
        // subscribeOn(Schedulers.io()) runs AddTracksAction on an I/O thread, away from the UI
        // thread.
        long mPlaylistId = mPlaylist.id;
        // The results of AddTracksAction are delivered through the Android main-thread
        // scheduler to ResultSubscriber.
        Observable.create(new AddTracksAction(mPlaylistId, context,
                list)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ResultSubscriber());
    }

    /**
     * Online counterpart of the local add: the same snackbar, then an analytics event, then
     * OnlineTrackSaver started with the tracks, the playlist id and the activity.
     */
    public static void addOnlineTracksToPlaylist(Context context, View view, List<MTrack> list,
            MLocalPlaylist mPlaylist) {

        SnackbarUtils.showSnackbar(
                view,
                String.format(
                        context.getString(R.string.add_to_playlist_message),
                        context.getResources().getQuantityString(
                                R.plurals.numberOfSongs,
                                list.size(),
                                Integer.valueOf(list.size())
                        ),
                        mPlaylist.playlistName
                )
        );

        // The context must be an Activity. Any other Context throws ClassCastException here, after
        // the snackbar has already been shown.
        Activity activity = (Activity) context;
        long id = mPlaylist.id;
        Analytics.getTracker().send((new com.google.android.gms.analytics.HitBuilders.EventBuilder())
                .setCategory("Action").setAction("Add an online track to playlist").build());
        (new OnlineTrackSaver(list, id, activity)).start();
    }

    /**
     * The same playlists list, minus the favourites entry, is handed to the listener, so its
     * indices line up with the dialog rows after the first.
     */
    public static void showLocalAddToPlaylistDialog(final Context context, final View view, final List<MLocalTrack> list) {
        List<String> names = new ArrayList<>();
        names.add(context.getString(R.string.add_to_playlist_dialog_new_playlist));
        List<MLocalPlaylist> playlists = PlaylistQuery.loadPlaylists(context);
        // we don't need the favourite playlist in the list
        for (MLocalPlaylist mLocalPlaylist : playlists) {
            if (mLocalPlaylist.playlistName.equals("favorite_tracks_name")) {
                playlists.remove(mLocalPlaylist);
                break;
            }
        }
        // Names are appended in playlists order after the "new playlist" entry. This keeps dialog
        // index i equal to playlists index i - 1.
        Iterator<MLocalPlaylist> iterator = playlists.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            MLocalPlaylist mLocalPlaylist = iterator.next();
            names.add(mLocalPlaylist.playlistName);
        }
        // The sized array gives toArray the CharSequence[] type that items() takes.
        CharSequence[] entries = names.toArray(new CharSequence[names.size()]);
        // The positive button is labeled cancel and has no callback, so pressing it runs no
        // playlist action. Picking a row calls LocalPlaylistChoiceListener.
        new MaterialDialog.Builder(context)
                .title(R.string.add_to_playlist_dialog_title)
                .items(entries)
                .itemsCallback(new LocalPlaylistChoiceListener(context, view, list, playlists))
                .positiveText(android.R.string.cancel)
                .show();
    }

    /**
     * Works like showLocalAddToPlaylistDialog but reads playlists from OnlineDatabase and hands
     * them to OnlinePlaylistChoiceListener.
     */
    public static void showOnlineAddToPlaylistDialog(final Context context, final View view, final List<MTrack> list) {
        List<String> names = new ArrayList<>();
        names.add(context.getString(R.string.add_to_playlist_dialog_new_playlist));
        List<MLocalPlaylist> playlists = OnlineDatabase.getOnlinePlaylists();
        // we don't need the favorite playlist
        for (MLocalPlaylist mLocalPlaylist : playlists) {
            if (mLocalPlaylist.playlistName.equals("favorite_tracks_name")) {
                playlists.remove(mLocalPlaylist);
                break;
            }
        }
        Iterator<MLocalPlaylist> iterator = playlists.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            MLocalPlaylist mLocalPlaylist = iterator.next();
            names.add(mLocalPlaylist.playlistName);
        }
        CharSequence[] entries = names.toArray(new CharSequence[names.size()]);
        new MaterialDialog.Builder(context)
                .title(R.string.add_to_playlist_dialog_title)
                .items(entries)
                .itemsCallback(new OnlinePlaylistChoiceListener(context, view, list, playlists))
                .positiveText(android.R.string.cancel)
                .show();
    }

    /**
     * createNew chooses the create or the rename texts. In rename mode mPlaylist must be non-null,
     * because its name prefills the field.
     */
    public static void showOnlinePlaylistNameDialog(Context context, View view, List<MTrack> list,
            MLocalPlaylist mPlaylist, boolean createNew) {
        int positiveButton;
        int title;
        if (createNew) {
            positiveButton = R.string.new_playlist_dialog_positive_button;
            title = R.string.new_playlist_dialog_title;
        } else {
            positiveButton = R.string.rename_playlist_dialog_positive_button; // rename positive button
            title = R.string.rename_playlist_dialog_title;
        }

        // input play list name
        MaterialDialog getPlaylistNameDialog = AppDialogs.showCreatePlaylistDialog(
                context,
                title,
                positiveButton,
                new OnlinePlaylistNameCallback(context, createNew, view, list, mPlaylist)
        );

        // Assigned after showCreatePlaylistDialog returns and before any button press can be
        // handled, so the callback reads this dialog's field.
        playlistNameInput = (MaterialEditText) getPlaylistNameDialog
                .getCustomView().findViewById(R.id.playlist_name);

        if (!createNew) {
            // Prefills the current name and puts the cursor at its end: for "Chill" the selection
            // is set to 5.
            playlistNameInput.setText(mPlaylist.playlistName);
            playlistNameInput.setSelection(mPlaylist.playlistName.length());
        }
    }

    /**
     * Device-playlist twin of showOnlinePlaylistNameDialog, wired to LocalPlaylistNameCallback.
     * mPlaylist may be null only when createNew is true.
     */
    public static void showPlaylistNameDialog(Context context, View view, List<MLocalTrack> list,
            MLocalPlaylist mPlaylist, boolean createNew) {
        int positiveButton;
        int title;
        if (createNew) {
            positiveButton = R.string.new_playlist_dialog_positive_button;
            title = R.string.new_playlist_dialog_title;
        } else {
            positiveButton = R.string.rename_playlist_dialog_positive_button; // rename positive button
            title = R.string.rename_playlist_dialog_title;
        }

        // input play list name
        MaterialDialog getPlaylistNameDialog = AppDialogs.showCreatePlaylistDialog(context, title, positiveButton,
                new LocalPlaylistNameCallback(context, createNew, view, list, mPlaylist));
        playlistNameInput = (MaterialEditText) getPlaylistNameDialog.getCustomView().findViewById(R.id.playlist_name);

        if (!createNew) {
            playlistNameInput.setText(mPlaylist.playlistName);
            playlistNameInput.setSelection(mPlaylist.playlistName.length());
        }
    }

    /**
     * Index 0 of trackTypes is preselected. Both track lists are passed along, and the callback
     * uses only the one that matches the chosen row.
     */
    public static void showTrackTypeDialog(final Context context, final List<MLocalTrack> list, final List<MTrack> onlineTracks) {
        new MaterialDialog.Builder(context)
                .title(R.string.add_to_playlist)
                .items(R.array.trackTypes)
                .itemsCallbackSingleChoice(0, new TrackTypeChoiceCallback(context, list, onlineTracks))
                .positiveText(R.string.md_choose_label)
                .show();
    }

}
