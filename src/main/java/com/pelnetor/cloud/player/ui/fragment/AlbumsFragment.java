/*
 * Shows local albums in a grid or list, keeps that list in step with sort changes and database
 * events, and runs multi-selection actions on it. albums is the one backing list. loadAlbums fills
 * it through AlbumsLoadSubscriber, and onDataBaseEvent refills it directly; both then notify
 * gridAdapter, the ad-wrapping adapter that is actually set on recyclerView. The sort key lives in
 * AppSettings, and onPrepareOptionsMenu and onOptionsItemSelected both route it through
 * setSortOrder, which swaps the fast scroller and reloads when the key changes. Taps, long presses
 * and CAB callbacks go through updateSelection and onCabItemClicked, which map selected indexes
 * back into albums and hand tracks to the host activity's TrackQueueListener.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.afollestad.materialcab.MaterialCab;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.domain.enums.MediaType;
import com.pelnetor.cloud.player.domain.model.MLocalAlbum;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.localmedia.AlbumTrackQuery;
import com.pelnetor.cloud.player.localmedia.LocalAlbumLoader;
import com.pelnetor.cloud.player.settings.AppSettings;
import com.pelnetor.cloud.player.ui.activity.AlbumDetailActivity;
import com.pelnetor.cloud.player.ui.adapter.AlbumLongPressListener;
import com.pelnetor.cloud.player.ui.adapter.LocalAlbumActionListener;
import com.pelnetor.cloud.player.ui.adapter.LocalAlbumAdapter;
import com.pelnetor.cloud.player.ui.adapter.NativeAdWrapperAdapter;
import com.pelnetor.cloud.player.ui.fastscroll.CustomFastScroller;
import com.pelnetor.cloud.player.ui.fastscroll.FastScrollRecyclerView;
import com.pelnetor.cloud.player.ui.fastscroll.NameableFastScroller;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.cloud.player.util.SnackbarUtils;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.melocloud.pro.R;

import java.util.ArrayList;
import java.util.List;

public class AlbumsFragment extends BaseGridFragment implements LocalAlbumActionListener, AlbumLongPressListener {

    /**
     * Wraps recyclerView so it can host a fast scroller; setSortOrder swaps which scroller it
     * holds.
     */
    FastScrollRecyclerView scrollHelper;
    /**
     * Backing list for albumAdapter. It is refilled in place with clear and addAll, and its
     * indexes are the ones stored as selected positions.
     */
    List<MLocalAlbum> albums = new ArrayList<>();
    public LocalAlbumAdapter albumAdapter;
    /**
     * Wrapper around albumAdapter that is set on recyclerView, so change notifications and adapter
     * positions go through it rather than through albumAdapter.
     */
    NativeAdWrapperAdapter gridAdapter;
    rx.Subscription albumsSubscription;
    /**
     * Host activity, cast in onAttach and set to null in onDetach, which is why callers test it
     * before use.
     */
    TrackQueueListener listener;

    public static AlbumsFragment newInstance() {
        return new AlbumsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives each created fragment a fresh empty list before onViewCreated hands it to the
        // adapter.
        albums = new ArrayList<>();
    }

    @Override
    public final int getDefaultGridSize() {
        // Overrides the base default grid size with 2; the layout code here treats only 1 as a
        // list, so 2 gives album tiles.
        return 2;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setHasFixedSize(true);
        // gridSize serves as the span count, so a value of 2 lays albums out in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), gridSize, GridLayoutManager.VERTICAL, false);
        gridLayoutManager.supportsPredictiveItemAnimations();
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        albumAdapter = new LocalAlbumAdapter(getActivity(), albums);
        albumAdapter.actionListener = this;
        albumAdapter.longClickListener = this;

        // gridSize 1 uses the list row layout, and every other size uses the album tile layout;
        // onGridSizeChanged repeats this choice.
        switch (gridSize) {
            case 1:
                albumAdapter.layoutResId = R.layout.layout_item_list;
                break;
            default:
                albumAdapter.layoutResId = R.layout.layout_local_album_item;
                break;
        }

        // The ad wrapper, not albumAdapter, goes on recyclerView, so later notifications in this
        // class target gridAdapter.
        gridAdapter = new NativeAdWrapperAdapter<LocalAlbumAdapter>(getActivity(), albumAdapter, "YOUR_PLACEMENT_ID_1");
        gridAdapter.adType = getNativeAdKey();
        recyclerView.setAdapter(gridAdapter);
        scrollHelper = new FastScrollRecyclerView(getActivity(), recyclerView);
        // Starts with the name scroller; onPrepareOptionsMenu later replaces it to match the
        // stored sort key.
        scrollHelper.setFastScroller(new NameableFastScroller(getActivity()));
        // Runs last because AlbumsLoadSubscriber.onNext calls gridAdapter.notifyDataSetChanged, so
        // the adapters must already exist.
        loadAlbums();
    }

    private void loadAlbums() {
        FragmentActivity activity = getActivity();
        // The loaded list reaches the fragment through AlbumsLoadSubscriber. Each call ends and
        // replaces albumsSubscription, so onDestroy ends the only one left.
        if (albumsSubscription != null) albumsSubscription.unsubscribe();
        albumsSubscription = new LocalAlbumLoader(activity).getObservable()
                .subscribe(new AlbumsLoadSubscriber(this));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_album_sort_by, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The stored key is applied through setSortOrder each time the menu is prepared; because
        // it equals the stored value, no save or reload follows.
        String sortOrder = AppSettings.getInstance().getAlbumKey();
        setSortOrder(sortOrder);
        // Only the five known keys check an item, and any other stored key leaves every item
        // unchecked.
        switch (sortOrder) {
            case "album_key":
                menu.findItem(R.id.menu_sort_by_az).setChecked(true);
                break;
            case "album_key DESC":
                menu.findItem(R.id.menu_sort_by_za).setChecked(true);
                break;
            case "minyear DESC":
                menu.findItem(R.id.menu_sort_by_year).setChecked(true);
                break;
            case "artist":
                menu.findItem(R.id.menu_sort_by_artist).setChecked(true);
                break;
            case "numsongs DESC":
                menu.findItem(R.id.menu_sort_by_number_of_songs).setChecked(true);
                break;
        }
    }

    /**
     * Applies a sort key to the adapter and the fast scroller, then saves and reloads only if the
     * key changed, compared without regard to case. Name orders get NameableFastScroller, and year
     * and artist get CustomFastScroller; numsongs DESC and unknown keys leave fastScroller null.
     * Example: with album_key stored, picking Z-A gives album_key DESC, which differs, so it is
     * saved to AppSettings and loadAlbums starts a new query.
     */
    private void setSortOrder(String sortOrder) {
        albumAdapter.sortOrder = sortOrder;
        scrollHelper.fastScroller = null;
        switch (sortOrder) {
            case "album_key":
                scrollHelper.setFastScroller(new NameableFastScroller(getActivity()));
                break;
            case "album_key DESC":
                scrollHelper.setFastScroller(new NameableFastScroller(getActivity()));
                break;
            case "minyear DESC":
                scrollHelper.setFastScroller(new CustomFastScroller(getActivity()));
                break;
            case "artist":
                scrollHelper.setFastScroller(new CustomFastScroller(getActivity()));
                break;
        }
        // The scroller color follows the theme accent, and the light variant is used when that
        // accent is light.
        scrollHelper.setScrollerColor(ThemeManager.getInstance().accentColor);
        if (ThemeColors.isLightColor(ThemeManager.getInstance().accentColor))
            scrollHelper.setLightTheme();

        // Persist and reload only when the order actually changed
        if (!AppSettings.getInstance().getAlbumKey().equalsIgnoreCase(sortOrder)) {
            AppSettings.getInstance().albumKey = sortOrder;
            AppSettings.save();
            loadAlbums();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is checked before dispatch, and ids outside the sort menu fall through to
        // super.
        item.setChecked(true);
        switch (item.getItemId()) {
            case R.id.menu_sort_by_az:
                setSortOrder("album_key");
                break;
            case R.id.menu_sort_by_za:
                setSortOrder("album_key DESC");
                break;
            case R.id.menu_sort_by_year:
                setSortOrder("minyear DESC");
                break;
            case R.id.menu_sort_by_artist:
                setSortOrder("artist");
                break;
            case R.id.menu_sort_by_number_of_songs:
                setSortOrder("numsongs DESC");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering here pairs with the unregister in onDetach, so onDataBaseEvent only fires
        // while the fragment is attached.
        BusProvider.getBus().register(this);
        // Needed for onCreateOptionsMenu and onPrepareOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        try {
            // The host must implement TrackQueueListener; otherwise attaching fails with a
            // ClassCastException that names the activity.
            listener = (TrackQueueListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement AlbumsFragmentListener");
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
        // Stops a load still in flight, so AlbumsLoadSubscriber no longer writes into this
        // fragment.
        albumsSubscription.unsubscribe();
    }

    /**
     * Called by the Otto bus for each posted DataBaseChangedEvent while this fragment is
     * registered.
     */
    @com.squareup.otto.Subscribe
    public void onDataBaseEvent(DataBaseChangedEvent result) {
        // Actions 1, 3 and 4 reload all albums on the calling thread and refresh the grid; any
        // other action value is ignored.
        switch (result.mAction) {
            case 1:
            case 3:
                albums.clear();
                albums.addAll(LocalAlbumLoader.loadAllAlbums(getActivity()));
                gridAdapter.notifyDataSetChanged();
                break;
            // DeleteTrackSubscriber posts action 4 with SongsFragment's class string, which never
            // equals this fragment's, so deleting a track there reloads the albums here.
            case 4:
                // Ignore events posted by this fragment itself
                if (!TextUtils.isEmpty(result.mFrom) && result.mFrom.equals(this.getClass().toString())) {
                    return;
                }
                albums.clear();
                albums.addAll(LocalAlbumLoader.loadAllAlbums(getActivity()));
                gridAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public final void onAlbumItemSelected(View view, MLocalAlbum localAlbum, int pos, int adapterPosition) {
        // While the CAB is active, a tap toggles selection instead of opening the album.
        if (actionMode != null && actionMode.isActive()) {
            updateSelection(pos, adapterPosition);
        } else {
            int[] xy = new int[2];
            view.getLocationOnScreen(xy);

            // Turns the view's top-left screen position into its center, which is passed to the
            // detail activity. Example: a 300x300 view at (100, 400) gives (250, 550).
            xy[0] += view.getMeasuredWidth() / 2;
            xy[1] += view.getMeasuredHeight() / 2;
            AlbumDetailActivity.start(getActivity(), localAlbum.albumName, localAlbum.albumId, view, xy);
        }
    }

    @Override
    public final boolean onAlbumLongPressed(int pos, int adapterPosition) {
        // Registers with the host activity before the first toggle; returning true consumes the
        // long press.
        registerWithActivity();
        updateSelection(pos, adapterPosition);
        return true;
    }

    /**
     * index is the album's place in albums and position is its row in gridAdapter, so the refresh
     * uses position while the title lookup uses the stored indexes. Zero selected ends
     * multi-selection, one shows that album's name, and more shows the count, for example 3
     * followed by the selected string.
     */
    private void updateSelection(int index, int position) {
        albumAdapter.toggleSelection(index, position);
        gridAdapter.notifyItemChanged(position);

        int selectionCount = albumAdapter.selectedPositions.size();
        if (selectionCount == 0)
            activity.finishMultiSelection();
        else if (selectionCount == 1) {
            actionMode.setTitle(albums.get(albumAdapter.getSelectedPositions().get(0)).albumName);
        } else {
            actionMode.setTitle(albumAdapter.selectedPositions.size() + getString(R.string.selected));
        }
    }

    @Override
    public final void onAlbumMenuRequested(View v, MLocalAlbum localAlbum, int position) {
        PopupMenu popup = new PopupMenu(getActivity(), v);
        popup.getMenuInflater().inflate(R.menu.local_album_popup_menu, popup.getMenu());
        // The menu listener receives the album and its position to act on.
        popup.setOnMenuItemClickListener(new AlbumMenuClickListener(this, localAlbum, position));
        popup.show();
    }

    @Override
    public final boolean onCabFinished(MaterialCab materialCab) {
        // Clears the selection and redraws every row, so no highlight remains after the CAB
        // closes.
        albumAdapter.clearSelections();
        gridAdapter.notifyDataSetChanged();
        return super.onCabFinished(materialCab);
    }

    @Override
    public final boolean onCabItemClicked(MenuItem item) {
        // An empty selection returns false, leaving the click unhandled.
        if (albumAdapter.selectedPositions.size() == 0)
            return false;
        List<Integer> selectedItems = albumAdapter.getSelectedPositions();

        List<MLocalTrack> tracks = new ArrayList<>();
        List<MLocalAlbum> localAlbums = new ArrayList<>();
        MLocalAlbum localAlbum;
        // Tracks for every selected album are queried on this thread in selection order, before
        // the action is known. Example: albums of 5 and 7 tracks give 12 tracks.
        for (int position : selectedItems) {
            localAlbum = albums.get(position);
            localAlbums.add(localAlbum);
            tracks.addAll(AlbumTrackQuery.loadTracksByAlbum(getContext(), albums.get(position).albumId));
        }
        switch (item.getItemId()) {
            case R.id.multi_selection_add_to_playlist:
                if (listener != null)
                    listener.addLocalTracksToPlaylist(tracks);
                activity.finishMultiSelection();
                return true;
            case R.id.multi_selection_add_to_playing_queue:
                if (listener != null) {
                    // The snackbar count uses the numberOfSongs plural for tracks.size(), which is
                    // 12 in the example above.
                    SnackbarUtils.showSnackbar(recyclerView, String.format(getString(R.string.added_to_playing_queue),
                            getResources().getQuantityString(R.plurals.numberOfSongs, tracks.size(), tracks.size())));
                    listener.addTracksToBottomQueue(tracks);
                }
                activity.finishMultiSelection();
                return true;
            // Delete only shows a confirm dialog listing the album names; multi-selection stays
            // open, and the tracks and albums go to AlbumsDeleteConfirmListener.
            case R.id.multi_selection_delete:
                List<String> message = new ArrayList<>();
                for (MLocalAlbum localAl : localAlbums)
                    message.add(localAl.albumName);
                MediaActions.showDeleteConfirmDialog(getActivity(), MediaType.ALBUM, message, new AlbumsDeleteConfirmListener(this, tracks, localAlbums));
                return true;
        }
        // Item ids not handled above return false.
        return false;
    }

    @Override
    public final boolean onCabCreated(MaterialCab materialCab, Menu menu) {
        return super.onCabCreated(materialCab, menu);
    }

    // Re create the adapters
    @Override
    public final void onGridSizeChanged() {
        // Both adapters are rebuilt over the same albums list with this fragment as listener, and
        // the layout choice follows the new gridSize exactly as in onViewCreated.
        albumAdapter = new LocalAlbumAdapter(getActivity(), albums);
        albumAdapter.actionListener = this;
        albumAdapter.longClickListener = this;
        gridAdapter = new NativeAdWrapperAdapter<LocalAlbumAdapter>(getActivity(), albumAdapter, "YOUR_PLACEMENT_ID_2");
        gridAdapter.adType = getNativeAdKey();

        switch (gridSize) {
            case 1:
                albumAdapter.layoutResId = R.layout.layout_item_list;
                break;
            default:
                albumAdapter.layoutResId = R.layout.layout_local_album_item;
                break;
        }

        // Setting the new wrapper on recyclerView is what makes the new layout take effect.
        recyclerView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
    }
}
