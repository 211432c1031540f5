/*
 * Shows the device's local tracks in a list with a shuffle-all header, a sort menu, a fast
 * scroller and contextual-action-bar multi-selection. Tracks load asynchronously through
 * LocalTrackLoader into a SongsLoadSubscriber, and database events on the bus reload them
 * synchronously. The rows sit in three adapter layers (LocalTrackAdapter inside
 * NativeAdWrapperAdapter inside SectionedWrapperAdapter), so change notifications go to the outer
 * wrapper. The host activity must implement TrackActionListener, and the fragment listens on the
 * bus only between onAttach and onDetach. The chosen sort key is saved in AppSettings, and saving
 * a new one triggers a reload.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;

import butterknife.Bind;

import com.afollestad.materialcab.MaterialCab;
import com.pelnetor.cloud.player.common.MeloCloudApplication;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.domain.enums.MediaType;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.domain.model.bus.UpdateCurrentPlayingTrackEvent;
import com.pelnetor.cloud.player.localmedia.LocalTrackLoader;
import com.pelnetor.cloud.player.service.PlaybackSettings;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.settings.AppSettings;
import com.pelnetor.cloud.player.ui.activity.BaseMusicServiceConnectionActivity;
import com.pelnetor.cloud.player.ui.adapter.LocalTrackLongPressListener;
import com.pelnetor.cloud.player.ui.adapter.LocalTrackAdapter;
import com.pelnetor.cloud.player.ui.adapter.LocalTrackListener;
import com.pelnetor.cloud.player.ui.adapter.NativeAdWrapperAdapter;
import com.pelnetor.cloud.player.ui.adapter.SectionedWrapperAdapter;
import com.pelnetor.cloud.player.ui.fastscroll.CustomFastScroller;
import com.pelnetor.cloud.player.ui.fastscroll.FastScrollRecyclerView;
import com.pelnetor.cloud.player.ui.fastscroll.NameableFastScroller;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.cloud.player.util.SnackbarUtils;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

public class SongsFragment extends ActionModeFragment implements View.OnClickListener, LocalTrackListener, LocalTrackLongPressListener {

    @Bind(R.id.empty_view)
    View emptyView;
    @Bind(R.id.songs_recycler_view)
    RecyclerView recyclerView;

    /**
     * This wraps recyclerView and is created in onViewCreated. Until then it is null, along with
     * the adapters, yet applySortOrder and updateEmptyState dereference it.
     */
    FastScrollRecyclerView fastScrollRecyclerView;
    /**
     * The adapter is built over this list. Selected positions and playing positions from the
     * adapter are used as indexes into it.
     */
    List<MLocalTrack> tracks;
    /**
     * Innermost adapter. It holds the selection, the playing position and the sort order, but the
     * RecyclerView is notified through wrapperAdapter.
     */
    public LocalTrackAdapter adapter;
    Button shuffleButton;
    /**
     * The host activity, cast in onAttach and set to null in onDetach.
     */
    TrackActionListener listener;
    /**
     * The current load. loadTracks replaces it and onDestroy ends it.
     */
    Subscription songsSubscription;
    /**
     * Outermost adapter handed to the RecyclerView. It adds the shuffle header as an extra row
     * above the wrapped rows.
     */
    public SectionedWrapperAdapter<NativeAdWrapperAdapter> wrapperAdapter;
    private NativeAdWrapperAdapter nativeAdAdapter;

    public SongsFragment() {
        tracks = new ArrayList<>();
    }

    public static SongsFragment newInstance() {
        return new SongsFragment();
    }

    @Override protected final int getLayoutResId() {
        return R.layout.fragment_songs;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracks = new ArrayList<>();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        // The header is inflated with recyclerView as parent so it gets matching layout params.
        // attachToRoot is false because wrapperAdapter adds it as a row.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_local_tracks, recyclerView, false);

        shuffleButton = (Button) header.findViewById(R.id.btn_shuffle_all);
        shuffleButton.setOnClickListener(this);
        // Must come after shuffleButton is assigned, because updateShuffleButton tints it.
        updateShuffleButton();

        adapter = new LocalTrackAdapter(getActivity(), tracks);
        adapter.multiSelectCallback = this;
        adapter.clickListener = this;
        adapter.allowMultiSelect = true;
        nativeAdAdapter = new NativeAdWrapperAdapter<>(getActivity(), adapter, "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAdAdapter.adType = "NATIVE_AD_IN_LIST";
        // A row's position in tracks and its position in the RecyclerView can differ because of
        // the header, which is why click callbacks carry both.
        wrapperAdapter = new SectionedWrapperAdapter<>(nativeAdAdapter);
        wrapperAdapter.addHeaderView(header);
        recyclerView.setAdapter(wrapperAdapter);

        fastScrollRecyclerView = new FastScrollRecyclerView(getActivity(),recyclerView);
        fastScrollRecyclerView.setFastScroller(new NameableFastScroller(getActivity()));
        // Runs after fastScrollRecyclerView exists, because updateEmptyState changes its
        // visibility. It also runs before loadTracks, so the empty view reflects whatever tracks
        // holds now.
        updateEmptyState();
        loadTracks();
    }

    /**
     * Each call ends the previous subscription and stores the new one in songsSubscription. It
     * runs on view creation and whenever a different sort key is saved.
     */
    public final void loadTracks() {
        FragmentActivity activity = getActivity();
        // Ending the earlier load first stops an older query from still delivering results once a
        // new sort key has started a newer one.
        if (songsSubscription != null) songsSubscription.unsubscribe();
        songsSubscription = (new LocalTrackLoader(activity)).getObservable()
                .subscribe(new SongsLoadSubscriber(this));
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        // Paired with unregister in onDetach, so the @Subscribe methods receive events only while
        // the fragment is attached.
        BusProvider.getBus().register(this);

        setHasOptionsMenu(true);
        try {
            // If the host does not implement TrackActionListener, attaching fails with a
            // ClassCastException.
            listener = (TrackActionListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement SongsFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BusProvider.getBus().unregister(this);
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        songsSubscription.unsubscribe();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_songs_sort_by, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Reads the saved key, reapplies its fast scroller and checks the matching item. For
        // example, a saved "year DESC" installs a CustomFastScroller and checks the year item.
        // Because the key equals the saved one, applySortOrder does not reload. A key outside
        // these eight leaves every item unchecked.
        String titleKey = AppSettings.getInstance().getTitleKey();
        applySortOrder(titleKey);
        switch (titleKey) {
            case "title_key":
                menu.findItem(R.id.menu_sort_by_az).setChecked(true);
                break;
            case "title_key DESC":
                menu.findItem(R.id.menu_sort_by_za).setChecked(true);
                break;
            case "year DESC":
                menu.findItem(R.id.menu_sort_by_year).setChecked(true);
                break;
            case "artist":
                menu.findItem(R.id.menu_sort_by_artist).setChecked(true);
                break;
            case "album_key, track, title_key":
                menu.findItem(R.id.menu_sort_by_album).setChecked(true);
                break;
            case "duration DESC":
                menu.findItem(R.id.menu_sort_by_duration).setChecked(true);
                break;
            case "_data":
                menu.findItem(R.id.menu_sort_by_filename).setChecked(true);
                break;
            case "date_added DESC":
                menu.findItem(R.id.menu_sort_by_date_added).setChecked(true);
                break;
        }
    }

    /**
     * Sets the adapter's sort order and clears the fast scroller. Both title orders get a
     * NameableFastScroller, and year, album and artist get a CustomFastScroller. Duration,
     * filename and date-added install none after the clear. Only a key that differs, ignoring
     * case, from the saved one is saved and reloaded: with "title_key" saved, choosing Z-A gives
     * "title_key DESC", which is saved and starts loadTracks.
     */
    private void applySortOrder(String titleKey) {
        adapter.sortOrder = titleKey;
        fastScrollRecyclerView.fastScroller = null;
        switch (titleKey) {
            case "title_key":
                fastScrollRecyclerView.setFastScroller(new NameableFastScroller(getActivity()));
                break;
            case "title_key DESC":
                fastScrollRecyclerView.setFastScroller(new NameableFastScroller(getActivity()));
                break;
            case "year DESC":
                fastScrollRecyclerView.setFastScroller(new CustomFastScroller(getActivity()));
                break;
            case "album_key, track, title_key":
                fastScrollRecyclerView.setFastScroller(new CustomFastScroller(getActivity()));
                break;
            case "artist":
                fastScrollRecyclerView.setFastScroller(new CustomFastScroller(getActivity()));
                break;
        }
        int accentColor = ThemeManager.getInstance().accentColor;

        fastScrollRecyclerView.setScrollerColor(accentColor);
        // A light accent color also switches the scroller to its light theme.
        if (ThemeColors.isLightColor(accentColor))
            fastScrollRecyclerView.setLightTheme();

        if(!AppSettings.getInstance().getTitleKey().equalsIgnoreCase(titleKey)){
            AppSettings.getInstance().titleKey = titleKey;
            AppSettings.save();
            loadTracks();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any selected item is checked, and the method returns true even for ids that match no
        // case below.
        item.setChecked(true);
        switch (item.getItemId()) {
            case R.id.menu_sort_by_az:
                applySortOrder("title_key");
                break;
            case R.id.menu_sort_by_za:
                applySortOrder("title_key DESC");
                break;
            case R.id.menu_sort_by_year:
                applySortOrder("year DESC");
                break;
            case R.id.menu_sort_by_artist:
                applySortOrder("artist");
                break;
            case R.id.menu_sort_by_album:
                applySortOrder("album_key, track, title_key");
                break;
            case R.id.menu_sort_by_duration:
                applySortOrder("duration DESC");
                break;
            case R.id.menu_sort_by_filename:
                applySortOrder("_data");
                break;
            case R.id.menu_sort_by_date_added:
                applySortOrder("date_added DESC");
                break;
        }
        return true;
    }

    @Subscribe
    public void onDataBaseEvent(DataBaseChangedEvent event) {
        // Only actions 3 and 4 are handled. Any other action returns before updateEmptyState, so
        // the empty view is left as it was. Both reload paths query on the calling thread.
        switch (event.mAction) {
            case 3:
                tracks.clear();
                tracks.addAll(LocalTrackLoader.queryAllTracks(getActivity()));
                highlightTrack(PlayerQueue.getInstance().getCurrentTrack());
                wrapperAdapter.notifyDataSetChanged();
                break;
            case 4:
                // An action-4 event whose mFrom equals SongsFragment.class.toString() (the string
                // "class " followed by the full class name) only re-marks the playing track and
                // skips the re-query.
                if (!TextUtils.isEmpty(event.mFrom) && event.mFrom.equals(SongsFragment.class.toString())){
                    highlightTrack(PlayerQueue.getInstance().getCurrentTrack());
                } else {
                    tracks.clear();
                    tracks.addAll(LocalTrackLoader.queryAllTracks(getActivity()));
                    highlightTrack(PlayerQueue.getInstance().getCurrentTrack());
                    wrapperAdapter.notifyDataSetChanged();
                }
                break;
            default:
                return;
        }
        updateEmptyState();
    }

    /**
     * An empty list hides both scroll views and shows the empty view; any other size does the
     * reverse.
     */
    public final void updateEmptyState() {
        if(tracks.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            fastScrollRecyclerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.GONE);
            fastScrollRecyclerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onUpdateCurrentPlayingTrack(UpdateCurrentPlayingTrackEvent event){
        // If the playing track came from a local track, its row is highlighted. Otherwise
        // playingTrackIndex -1 clears the highlight so no local row is marked.
        MTrack currentTrack = PlayerQueue.getInstance().getCurrentTrack();
        if (currentTrack.isConvertedFromMLocalTrack) {
            highlightTrack(currentTrack);
        } else if(adapter != null && wrapperAdapter != null){
            adapter.playingTrackIndex = -1;
            wrapperAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scans tracks in order, converting each entry with TrackUtils.toTrack to compare ids, and
     * stops at the first match. A null track, or no match, changes nothing, so any previous
     * highlight stays.
     */
    final void highlightTrack(MTrack currentTrack) {
        if (currentTrack != null && tracks != null) {
            for (int i = 0; i < tracks.size(); i++) {
                if (TrackUtils.toTrack(tracks.get(i)).id.equals(currentTrack.id)) {
                    adapter.setPlayingPosition(i);
                    wrapperAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * The icon and text use the theme text color only when the accent is light and the theme is
     * not dark. For example, a light accent on a light theme uses the theme text color, while a
     * dark accent, or any accent on the dark theme, uses the accent color itself.
     */
    public final void updateShuffleButton() {
        boolean coloredNavDrawer = ThemeColors.isLightColor(ThemeManager.getInstance().accentColor);
        if (ThemeManager.getInstance().darkTheme) {
            coloredNavDrawer = false;
        }
        Context context = MeloCloudApplication.getAppContext();
        @ColorInt int color = ThemeColors.getThemeTextColor(context, coloredNavDrawer);
        if(!coloredNavDrawer)
            color = ThemeManager.getInstance().accentColor;
        shuffleButton.setTextColor(color);
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(), R.drawable.ic_shuffle_white_24dp));
        DrawableCompat.setTint(drawable, color);
        shuffleButton.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    @Override
    public final void onTrackClick(MLocalTrack track, int position, int adapterPosition) {
        // With no actionMode, or its isActive() false, a tap plays the track with the whole list as
        // context. Otherwise the tap toggles selection.
        if (actionMode == null || !actionMode.isActive()) {
            // The current shuffle setting is passed so the queue started from this list follows
            // it.
            listener.playTrackInQueue(track, tracks, PlaybackSettings.getInstance().shuffleEnabled);
        } else {
            updateSelection(position, adapterPosition);
        }
    }

    @Override
    public final boolean onLocalTrackLongPressed(int position, int adapterPosition) {
        // Registers the action mode with the activity, then toggles the pressed row. Returning
        // true consumes the long press.
        registerWithActivity();
        updateSelection(position, adapterPosition);
        return true;
    }

    @Override
    public final boolean onCabFinished(MaterialCab materialCab) {
        // When the action bar closes, the selection is cleared and every row is redrawn so no row
        // stays marked.
        adapter.clearSelections();
        wrapperAdapter.notifyDataSetChanged();
        return super.onCabFinished(materialCab);
    }

    @Override
    public final boolean onCabItemClicked(MenuItem item) {
        // With nothing selected the click is not consumed. Otherwise each selected position is
        // mapped to its entry in tracks.
        if (adapter.selectedPositions.size() == 0) return false;
        List<Integer> indices = adapter.getSelectedPositions();
        List<MLocalTrack> selectedTracks = new ArrayList<>();
        for (Integer index : indices) {
            selectedTracks.add(tracks.get(index));
        }
        switch (item.getItemId()) {
            case R.id.multi_selection_add_to_playlist:
                if (listener != null) listener.addToPlaylist(selectedTracks);
                activity.finishMultiSelection();
                return true;
            case R.id.multi_selection_add_to_playing_queue:
                if (listener != null) {
                    // For example, with three tracks selected the numberOfSongs plural is
                    // formatted with 3 and inserted into the added_to_playing_queue text.
                    SnackbarUtils.showSnackbar(recyclerView,
                            String.format(getString(R.string.added_to_playing_queue), getResources()
                                    .getQuantityString(R.plurals.numberOfSongs, selectedTracks.size(), selectedTracks.size())));
                    listener.addToPlayingQueue(selectedTracks);
                }
                activity.finishMultiSelection();
                return true;
            case R.id.multi_selection_delete: {
                // This local listener shadows the field. The delete branch only shows the confirm
                // dialog and leaves the selection open.
                final DeleteSongsConfirmListener listener = new DeleteSongsConfirmListener(this,selectedTracks);
                List<String> names = new ArrayList<>();
                for (MLocalTrack track : selectedTracks) {
                    names.add(track.title);
                }
                FragmentActivity activity = getActivity();
                MediaActions.showDeleteConfirmDialog(activity, MediaType.SONG, names, listener);
                return true;
            }
        }
        return false;
    }

    /**
     * The selection is toggled by list position, but the redraw uses the adapter position, which
     * counts the header row. With one row selected the title is that track's title. With three, it
     * is "3" followed by the selected string, and with none the multi-selection ends.
     */
    private void updateSelection(int position, int newPosition) {
        adapter.toggleSelection(position, newPosition);
        wrapperAdapter.notifyItemChanged(newPosition);
        int count = adapter.selectedPositions.size();
        if (actionMode != null && actionMode.isActive()) {
            if (count == 0) {
                activity.finishMultiSelection();
            } else if (count == 1) {
                actionMode.setTitle(tracks.get(adapter.getSelectedPositions().get(0)).title);
            } else {
                actionMode.setTitle(adapter.selectedPositions.size() + getString(R.string.selected));
            }
        }
    }

    @Override
    public final void onTrackMenuClick(View menuItem, View anchor, MLocalTrack track, int index) {
        // The popup is anchored on the tapped menu view. LocalTrackMenuListener handles its items
        // and receives the track, its index and the row's anchor view.
        PopupMenu popup = new PopupMenu(getActivity(), menuItem);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.local_track_popup_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new LocalTrackMenuListener(this, track, index, anchor));
        popup.show();
    }

    @Override
    public void onClick(View v) {
        // Does nothing when the list is empty. The queue is cleared, filled, shuffled and then
        // pointed at index 0, so playback starts with the first shuffled track. The shuffle flag
        // is saved before playback starts. The host activity must be a
        // BaseMusicServiceConnectionActivity.
        if (v == shuffleButton && tracks.size() > 0) {
            PlayerQueue.getInstance().clear();
            PlayerQueue.getInstance().addTracks(TrackUtils.toTracks(tracks));
            PlayerQueue.getInstance().shuffle();
            PlayerQueue.getInstance().currentIndex = 0;
            PlaybackSettings.getInstance().shuffleEnabled = true;
            PlaybackSettings.save();
            ((BaseMusicServiceConnectionActivity) getActivity()).playTrackAt(0);
        }
    }
}
