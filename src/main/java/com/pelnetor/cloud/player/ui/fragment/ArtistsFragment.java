/*
 * Shows the device's local artists as a list or grid wrapped in a native-ad adapter, with fast
 * scrolling, tap-to-open, a per-artist popup menu and multi-selection for bulk actions. One
 * artists list, created in onCreate, is filled by ArtistsLoadSubscriber, refilled in place on
 * database events, trimmed by the delete confirm listener and read by the selection code;
 * adAdapter is notified after each change. The fragment listens on the event bus from onAttach to
 * onDetach and takes its TrackQueueListener from the host activity, which the playback actions
 * need.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.domain.enums.MediaType;
import com.pelnetor.cloud.player.domain.model.MLocalArtist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.localmedia.ArtistLoader;
import com.pelnetor.cloud.player.localmedia.ArtistTrackQuery;
import com.pelnetor.cloud.player.ui.activity.ArtistDetailActivity;
import com.pelnetor.cloud.player.ui.adapter.ArtistLongPressListener;
import com.pelnetor.cloud.player.ui.adapter.LocalArtistActionListener;
import com.pelnetor.cloud.player.ui.adapter.LocalArtistAdapter;
import com.pelnetor.cloud.player.ui.adapter.NativeAdWrapperAdapter;
import com.pelnetor.cloud.player.ui.fastscroll.FastScrollRecyclerView;
import com.pelnetor.cloud.player.ui.fastscroll.NameableFastScroller;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.cloud.player.util.SnackbarUtils;
import com.pelnetor.melocloud.pro.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import rx.Subscription;

public class ArtistsFragment extends BaseGridFragment implements LocalArtistActionListener, ArtistLongPressListener {

    public LocalArtistAdapter adapter;
    Subscription subscription;
    FastScrollRecyclerView fastScrollRecyclerView;
    /**
     * This list is never reassigned after onCreate; loading, reloading and deletion all mutate
     * this same list.
     */
    List<MLocalArtist> artists;
    /**
     * This is the adapter actually set on the RecyclerView, wrapping adapter; row change
     * notifications go here, while selection state lives in adapter.
     */
    NativeAdWrapperAdapter adAdapter;

    /**
     * It is null before onAttach and after onDetach, and callers check it before handing over
     * tracks.
     */
    TrackQueueListener listener;

    public static ArtistsFragment newInstance() {
        return new ArtistsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        artists = new ArrayList<>();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setHasFixedSize(true);
        adapter = new LocalArtistAdapter(getActivity(), artists);
        adapter.actionListener = this;
        adapter.setHasStableIds(true);
        adapter.longClickListener = this;
        // Grid size 1 picks the single-row list layout, and any other size picks the grid item
        // layout, so the default this fragment reports, 1, gets the list layout.
        switch (gridSize) {
            default:
                adapter.layoutResId = R.layout.layout_local_artist_grid_item;
                break;
            case 1:
                adapter.layoutResId = R.layout.layout_local_artist_item;
                break;
        }
        adAdapter = new NativeAdWrapperAdapter<>(getActivity(), adapter, "YOUR_FACEBOOK_PLACEMENT_ID");
        adAdapter.adType = getNativeAdKey();
        recyclerView.setAdapter(adAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), gridSize,GridLayoutManager.VERTICAL,false);
        gridLayoutManager.supportsPredictiveItemAnimations();
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        fastScrollRecyclerView = new FastScrollRecyclerView(getActivity(),recyclerView);
        NameableFastScroller scroller = new NameableFastScroller(getActivity());
        fastScrollRecyclerView.setFastScroller(scroller);
        // A light accent colour switches the scroller to its light theme.
        fastScrollRecyclerView.setScrollerColor(ThemeManager.getInstance().accentColor);
        if(ThemeColors.isLightColor(ThemeManager.getInstance().accentColor)){
            fastScrollRecyclerView.setLightTheme();
        }
        // The subscriber appends whatever the loader emits to artists; the subscription is kept so
        // onDestroy can cancel it.
        subscription = new ArtistLoader(getActivity()).getObservable()
                .subscribe(new ArtistsLoadSubscriber(this));

    }

    @Override
    public final int getDefaultGridSize() {
        return 1;
    }

    /**
     * Rebuilds both adapters around the same artists list so the new layout applies to every row;
     * the layout resource is set before the wrapper is attached to the RecyclerView.
     */
    @Override
    public final void onGridSizeChanged() {
        adapter = new LocalArtistAdapter(getActivity(), artists);
        adapter.actionListener = this;
        adapter.longClickListener = this;

        adAdapter = new NativeAdWrapperAdapter<>(getActivity(), adapter, "YOUR_FACEBOOK_PLACEMENT_ID");
        adAdapter.adType = getNativeAdKey();
        switch (gridSize) {
            default:
                adapter.layoutResId = R.layout.layout_local_artist_grid_item;
                break;
            case 1:
                adapter.layoutResId = R.layout.layout_local_artist_item;
                break;
        }
        recyclerView.setAdapter(adAdapter);
        adAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Paired with the unregister call in onDetach.
        BusProvider.getBus().register(this);

        setHasOptionsMenu(true);

        // The hosting activity must implement the listener interface.
        try {
            listener = (TrackQueueListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement ArtistsFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        BusProvider.getBus().unregister(this);
        // Clearing listener makes the menu and selection actions skip their playback calls once
        // the activity is gone.
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        subscription.unsubscribe();
    }

    @Subscribe
    public void onDataBaseEvent(DataBaseChangedEvent event) {
        // Action 4 falls through to the reload for actions 2 and 3 unless this fragment posted it.
        // For example, an event whose mFrom is empty or another class's string reloads, while one
        // tagged with this class is skipped.
        switch (event.mAction) {
            case 4:
                // Deletions posted by this fragment were already applied to the list
                if (!TextUtils.isEmpty(event.mFrom) && event.mFrom.equals(getClass().toString())) {
                    break;
                }
            case 2:
            case 3:
                // The list is cleared and refilled in place, loaded synchronously on the posting
                // thread, which Otto uses for handler calls.
                if (artists != null) {
                    artists.clear();
                    artists.addAll(ArtistLoader.loadAllArtists(getActivity()));
                }
                adAdapter.notifyDataSetChanged();
                break;
        }

    }

    @Override
    public final void onArtistItemSelected(View v, MLocalArtist artist, int index, int position) {
        // While actionMode.isActive() is true, a tap changes the selection instead of opening the artist.
        if(this.actionMode != null && this.actionMode.isActive()) {
            updateSelection(index, position);
        } else {
            // This finds the centre of the tapped view on screen: for example, a 200 by 80 view at
            // (100, 400) gives (200, 440), which is passed to the detail screen as its starting
            // point.
            int[] startingLocation = new int[2];
            v.getLocationOnScreen(startingLocation);
            startingLocation[0] += v.getMeasuredWidth()/2;
            startingLocation[1] += v.getMeasuredHeight()/2;
            ArtistDetailActivity.start(this.getActivity(), artist.artistName, artist.artistId, v, startingLocation);
        }
    }

    @Override
    public final boolean onArtistLongPressed(int index, int position) {
       // The long press is always taken; it also registers with the activity and updates the
       // selection.
       registerWithActivity();
        updateSelection(index, position);
        return true;
    }

    /**
     * Both index and position go to the inner adapter's toggleSelection; position is also the row
     * notified on adAdapter, while the selected values are later used as indexes into artists.
     */
    private void updateSelection(int index, int position) {
        adapter.toggleSelection(index, position);
        adAdapter.notifyItemChanged(position);

        int selectedCount = adapter.selectedPositions.size();
        // An empty selection ends the multi-selection. One selected shows that artist's
        // name. More shows the count joined directly to the selected string, with no separator
        // added.
        if(selectedCount == 0) {
            activity.finishMultiSelection();
        } else if(selectedCount == 1) {
            actionMode.setTitle(this.artists.get(adapter.getSelectedPositions().get(0)).artistName);
        } else {
            actionMode.setTitle(adapter.selectedPositions.size() + this.getString(R.string.selected));
        }

    }
    @Override
    public final void onArtistMenuRequested(View v, MLocalArtist artist, int position) {
        // The popup listener captures artist and position; position is later used to remove the
        // row from artists, so it must index that list.
        PopupMenu popupMenu = new PopupMenu(getActivity(), v);
        popupMenu.getMenuInflater().inflate(R.menu.local_artist_popup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new ArtistMenuClickListener(this, artist, position));
        popupMenu.show();
    }

    @Override
    public final boolean onCabItemClicked(MenuItem menuItem) {
        int selectedCount = adapter.selectedPositions.size();
        if(selectedCount == 0) {
            return false;
        } else {
            List selectedPositions = adapter.getSelectedPositions();
            ArrayList<MLocalTrack> tracks = new ArrayList<>();
            // This local list shadows the field: this.artists is the full list, while this one
            // holds only the selected artists.
            ArrayList<MLocalArtist> artists = new ArrayList<>();
            Iterator iterator = selectedPositions.iterator();

            // Tracks for each selected artist are queried synchronously here, before the action is
            // known, so every action, delete included, runs one query per selected artist.
            while(iterator.hasNext()) {
                Integer position = (Integer)iterator.next();
                artists.add(this.artists.get(position));
                tracks.addAll(ArtistTrackQuery.loadTracksByArtist(getContext(), this.artists.get(position).artistId));
            }
            switch (menuItem.getItemId()) {
                case R.id.multi_selection_add_to_playlist:
                    if(this.listener != null) {
                        this.listener.addLocalTracksToPlaylist(tracks);
                    }
                    // Selection ends even when no listener is attached.
                    activity.finishMultiSelection();
                    return true;
                case R.id.multi_selection_add_to_playing_queue:
                    if(this.listener != null) {
                        SnackbarUtils.showSnackbar(recyclerView,
                                String.format(getString(R.string.added_to_playing_queue), getResources().getQuantityString(R.plurals.numberOfSongs, tracks.size(), tracks.size())));
                        this.listener.addTracksToBottomQueue(tracks);
                    }
                    activity.finishMultiSelection();
                    return true;
                case R.id.multi_selection_delete:
                    // The gathered tracks go to the confirm listener; the selection stays active
                    // here because this case doesn't call finishMultiSelection.
                    final ArtistsDeleteConfirmListener confirmListener = new ArtistsDeleteConfirmListener(this, tracks);
                    List<String> names = new ArrayList<>();
                    for(MLocalArtist artist: artists){
                        names.add(artist.artistName);
                    }
                    MediaActions.showDeleteConfirmDialog(getActivity(), MediaType.ARTIST, names, confirmListener);
                    return true;
                default:
                    return false;
            }
        }
    }

    @Override
    public final boolean onCabFinished(com.afollestad.materialcab.MaterialCab mode) {
        // Ending the selection clears every selected mark and redraws all rows through the wrapper
        // before the base class finishes.
        adapter.clearSelections();
        adAdapter.notifyDataSetChanged();
        return super.onCabFinished(mode);
    }
}
