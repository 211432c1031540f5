/*
 * Base of the album, artist and playlist detail screens. onCreate reads the intent extras and
 * binds the views. It may postpone and set up a reveal enter transition, registers on the bus, and
 * hands over to the subclass's loadList. Loading goes through loadData: queryTracks runs off the
 * main thread, and RefreshSubscriber finishes on the main thread through the subclass hooks and
 * refreshList. Shuffle and row taps play from the tracks list, converted by toTracks. Queue,
 * playlist and delete actions go through dialogs and helpers, and database events either recount
 * or reload.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.service.PlaybackSettings;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.ui.adapter.LocalTrackAdapter;
import com.pelnetor.cloud.player.ui.adapter.LocalTrackListener;
import com.pelnetor.cloud.player.ui.customview.BlurringView;
import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.cloud.player.util.DeviceUtils;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.cloud.player.util.PlaylistDialogs;
import com.pelnetor.cloud.player.util.SnackbarUtils;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import standin.header.HeaderViewRecyclerAdapter;

/**
 * A screen listing the tracks of one album, artist or playlist under a large artwork. The intent
 * carries the title ("MUSIC_LIST_TITLE"), the id of the list ("ID_OF_LIST") and, when the screen
 * opens with a reveal, its start point ("reveal_start_location").
 */
public abstract class BaseDetailActivity extends BaseMusicServiceConnectionActivity implements LocalTrackListener {

    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.recycler_view) RecyclerView recyclerView;
    @Bind(R.id.btn_shuffle) FloatingActionButton btnShuffle;
    @Bind(R.id.iv_detail_artwork) ImageView mImageView;
    @Bind(R.id.blurring_view) BlurringView blurringImageView;
    @Bind(R.id.tv_detail_title) TextView mTitleView;
    @Bind(R.id.recycler_view_background) View mRecyclerViewBackground;

    /**
     * Shuffle and row taps play from this list, and onDataBaseChanged clears it before a reload.
     */
    public List<MLocalTrack> tracks = new ArrayList<>();
    public LocalTrackAdapter adapter;
    /**
     * Wraps adapter with the header row, so list row n is track n - 1.
     */
    public HeaderViewRecyclerAdapter<LocalTrackAdapter> headerAdapter;
    /**
     * May be empty. The artist screen then fills it from the artist.
     */
    String title;
    /**
     * 0 when the intent has no ID_OF_LIST.
     */
    long listId;
    /**
     * Null after recreation or when there is no reveal. setupEnterTransition reads it and is
     * called only when it is set.
     */
    int[] revealStartLocation;
    /**
     * Height of the artwork: the list background and the title start there.
     */
    int scrollThreshold;
    boolean isOnline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        // Binding must come before every use of the view fields below.
        ButterKnife.bind(this);

        title = getIntent().getStringExtra("MUSIC_LIST_TITLE");
        listId = getIntent().getLongExtra("ID_OF_LIST", 0);
        // A recreated screen runs no enter transition, so it shows the list at once.
        revealStartLocation = savedInstanceState == null ? getIntent().getIntArrayExtra("reveal_start_location") : null;
        toolbar.setTitle(title);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The artwork gets the name the caller's scene transition matched, so it becomes the
        // shared element.
        ViewCompat.setTransitionName(mImageView, getTransitionName());
        // Read from the layout params, so this is the declared height, not a measured one.
        scrollThreshold = mImageView.getLayoutParams().height;
        // Both runnables are posted, so they run after onCreate has returned.
        mTitleView.post(new AnimateTitleRunnable(this));
        mRecyclerViewBackground.post(new ScrollBackgroundRunnable(this));

        // The shared artwork is held back until it is drawn (scheduleStartPostponedTransition).
        if (DeviceUtils.isLollipopOrLater() && revealStartLocation != null) {
            supportPostponeEnterTransition();
            setupEnterTransition();
        }
        // Paired with the unregister in onDestroy, so bus events reach the screen for its whole
        // life, even in the background.
        BusProvider.getBus().register(this);
        loadList();
    }

    @Override
    protected void onDestroy() {
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }

    public String getTransitionName() {
        return getString(R.string.transition_artwork);
    }

    /**
     * Empty by default. onCreate calls it only on Lollipop or later with a reveal start point.
     */
    protected void setupEnterTransition() {
    }

    /**
     * Loads the list; screens that need their item first load it here, then call loadData.
     */
    public abstract void loadList();

    /**
     * queryTracks runs on an io thread; RefreshSubscriber then builds the list on the main thread.
     */
    protected final void loadData() {
        // Every reload made through loadList calls this again and starts a fresh load.
        Observable.create(new LoadTrackListOnSubscribe(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefreshSubscriber(this));
    }

    public abstract List<MLocalTrack> queryTracks();

    /**
     * Builds adapter over tracks.
     */
    public abstract void onTracksLoaded(List<MLocalTrack> tracks);

    /**
     * Builds headerAdapter around adapter, and sets it on the list unless a reveal will.
     */
    public abstract void setupHeader();

    /**
     * Hook run at the end of refreshList; it does nothing here.
     */
    public void onListReady() {
    }

    public abstract void showTrackMenu(View v, MLocalTrack track, int position);

    public abstract void showOverFlowMenu(View v);

    protected abstract void updateTrackCount();

    /**
     * Refreshes the list that is shown, before setupHeader builds the next one, and routes the
     * rows of the new adapter here.
     */
    static void refreshList(BaseDetailActivity activity) {
        activity.adapter.clickListener = activity;
        activity.mTitleView.setText(activity.title);
        // Null on the first load, because setupHeader has not built it yet, so there is no shown
        // list to refresh.
        if (activity.headerAdapter != null) {
            activity.headerAdapter.notifyDataSetChanged();
            activity.updateTrackCount();
        }
        activity.onListReady();
    }

    /**
     * A delete made on this screen is already out of the list; any other change reloads it.
     */
    protected final void onDataBaseChanged(DataBaseChangedEvent event) {
        // mAction 4 is a delete, and it is this screen's own when mFrom names this class or
        // BaseDetailActivity. For example, an album delete sends AlbumsFragment's name, which
        // fails both tests and leads to a reload.
        if (event.mAction == 4 && (getClass().toString().equals(event.mFrom)
                || BaseDetailActivity.class.toString().equals(event.mFrom))) {
            updateTrackCount();
        } else if (!isFinishing()) {
            tracks.clear();
            loadList();
        }
    }

    /**
     * Grows the view in or shrinks it away.
     */
    static void revealView(View view, boolean visible) {
        // Alpha and both scales go to 1, or to 0, together over 200 ms.
        view.animate().alpha(visible ? 1f : 0f).scaleX(visible ? 1f : 0f).scaleY(visible ? 1f : 0f)
                .setDuration(200).start();
    }

    /**
     * Ends the screen once the exit animation is over.
     */
    static void finishAfterAnimation(BaseDetailActivity activity) {
        activity.supportFinishAfterTransition();
    }

    public void animateExit() {
        // Plays the shared-element return if there is one; otherwise the screen just finishes.
        supportFinishAfterTransition();
    }

    @Override
    public void onBackPressed() {
        // Back always goes through animateExit, so subclasses can animate before the screen
        // finishes.
        animateExit();
    }

    final void scheduleStartPostponedTransition(View view) {
        // The listener is added to the view's tree observer and runs before the view is drawn.
        view.getViewTreeObserver().addOnPreDrawListener(new OneShotPreDrawListener(this, view));
    }

    final void startPostponedTransition() {
        supportStartPostponedEnterTransition();
    }

    /**
     * The artwork's vibrant colour, or its muted one, goes to the shuffle button.
     */
    public void applyPalette(Palette palette) {
        // Vibrant is preferred and muted is the fallback. With neither, the button keeps its
        // colours.
        Palette.Swatch swatch = palette.getVibrantSwatch() != null ? palette.getVibrantSwatch() : palette.getMutedSwatch();
        if (swatch != null) {
            btnShuffle.setBackgroundTintList(ColorStateList.valueOf(swatch.getRgb()));
            // The icon takes the swatch's title text colour, which is meant to be readable on that
            // background.
            btnShuffle.setColorFilter(swatch.getTitleTextColor());
        }
    }

    @OnClick(R.id.btn_shuffle)
    public void onShuffleButtonClicked() {
        // An empty list does nothing.
        if (tracks.size() > 0) {
            // Differs from a row tap only in passing true, and playback always starts at queue
            // index 0.
            setPlayingQueue(toTracks(tracks), true);
            playTrackAt(0);
        }
    }

    /**
     * A tap on a row plays the list from that track.
     */
    @Override
    public void onTrackClick(MLocalTrack track, int position, int adapterPosition) {
        setPlayingQueue(toTracks(tracks), false);
        // position indexes tracks, which is the same order as the queue just built, so the tapped
        // track plays.
        playTrackAt(position);
    }

    @Override
    public void onTrackMenuClick(View view, View itemView, MLocalTrack track, int position) {
        showTrackMenu(view, track, position);
    }

    /**
     * true puts the tracks next in the queue, false at its end. Only a queue that was empty starts
     * playing.
     */
    public void addTracksToQueue(List<MLocalTrack> list, boolean playNext) {
        // The queue is checked before adding, since afterwards it holds the new tracks.
        boolean wasEmptyBefore = PlayerQueue.getInstance().getActiveQueue().size() == 0;
        if (playNext) {
            PlayerQueue.getInstance().playNextAll(toTracks(list));
        } else {
            PlayerQueue.getInstance().addTracks(toTracks(list));
        }
        // For example, 3 tracks puts the numberOfSongs plural for 3 into the
        // added_to_playing_queue text.
        SnackbarUtils.showSnackbar(recyclerView, String.format(getString(R.string.added_to_playing_queue),
                getResources().getQuantityString(R.plurals.numberOfSongs, list.size(), list.size())));
        if (wasEmptyBefore) {
            // Shuffle is applied to the whole queue only when playback starts from this call, and
            // then index 0 plays.
            if (PlaybackSettings.getInstance().shuffleEnabled) {
                PlayerQueue.getInstance().shuffle();
            }
            playTrackAt(0);
        }
    }

    public void addToQueue(MLocalTrack track, boolean playNext) {
        addTracksToQueue(Collections.singletonList(track), playNext);
    }

    public void addToPlaylist(MLocalTrack track) {
        // Rows with an online track are offered the online playlists; local rows are offered the
        // local ones.
        if (track.mTrack != null) {
            PlaylistDialogs.showOnlineAddToPlaylistDialog(this, recyclerView, Collections.singletonList(track.mTrack));
        } else {
            PlaylistDialogs.showLocalAddToPlaylistDialog(this, recyclerView, Collections.singletonList(track));
        }
    }

    /**
     * Deletes the track's file after confirmation; sourceName tells the screens who deleted it.
     */
    public void deleteTrack(MLocalTrack track, String sourceName, int position) {
        // The callback keeps position, track and sourceName for use after the confirmation.
        MediaActions.showDeleteConfirmDialog(this, track.title, new RemoveTrackDialogCallback(this, position, track, sourceName));
    }

    public void removeFromPlaylist(MLocalTrack track) {
        List<MLocalTrack> list = new ArrayList<>();
        list.add(track);
        AppDialogs.showCustomDialog(this, getString(R.string.menu_remove_from_playlist), track.title,
                getString(R.string.dialog_button_ok), getString(R.string.dialog_button_cancel),
                new RemoveTracksDialogCallback(this, list), null);
    }

    /**
     * Rows of online playlists carry their online track, which is played as it is.
     */
    static List<MTrack> toTracks(List<MLocalTrack> list) {
        List<MTrack> result = new ArrayList<>();
        for (MLocalTrack track : list) {
            // Online tracks pass through as they are and local ones are converted. Order is kept,
            // so index i in the result matches index i in list.
            result.add(track.mTrack != null ? track.mTrack : TrackUtils.toTrack(track));
        }
        return result;
    }
}
