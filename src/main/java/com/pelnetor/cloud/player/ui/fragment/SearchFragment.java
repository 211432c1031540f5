package com.pelnetor.cloud.player.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialcab.MaterialCab;
import com.google.android.gms.analytics.HitBuilders;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.db.model.SearchHistory;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.bus.SearchForEvent;
import com.pelnetor.cloud.player.domain.model.bus.UpdateCurrentPlayingTrackEvent;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.ui.adapter.TrackLongPressListener;
import com.pelnetor.cloud.player.ui.adapter.NativeAdWrapperAdapter;
import com.pelnetor.cloud.player.ui.adapter.SearchHistoryAdapter;
import com.pelnetor.cloud.player.ui.adapter.SearchHistoryListener;
import com.pelnetor.cloud.player.ui.adapter.OnlineTrackListener;
import com.pelnetor.cloud.player.ui.adapter.TracksAdapter;
import com.pelnetor.cloud.player.ui.customview.EndlessRecyclerOnScrollListener;
import com.pelnetor.cloud.player.ui.search.SoundCloudSearchPager;
import com.pelnetor.cloud.player.ui.search.SearchPresenter;
import com.pelnetor.cloud.player.ui.search.ViewPresenter;
import com.pelnetor.cloud.player.ui.view.SearchView;
import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.cloud.player.util.DrawableTintUtils;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.cloud.player.util.SnackbarUtils;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.parceler.Parcels;

import timber.log.Timber;

import retrofit.RetrofitError;
import retrofit.RetrofitError.Kind;

/**
 * Search screen. A presenter loads tracks page by page into a list wrapped by an ad adapter. While
 * the user types, matching search history is shown, and a long press starts multi-selection
 * through the action mode.
 */
public class SearchFragment extends ActionModeFragment implements TextWatcher, View.OnFocusChangeListener,
        TextView.OnEditorActionListener, SearchHistoryListener, OnlineTrackListener, TrackLongPressListener, SearchView {

    SearchPresenter trackLoader;
    String query = "";
    // Bind views
    @Bind(R.id.tf_search)
    EditText tfSearch;
    @Bind(R.id.btn_clear)
    ImageButton btnClear;
    @Bind(R.id.layout_progress_background)
    RelativeLayout layoutProgress;
    @Bind(R.id.layout_progress_load_more)
    RelativeLayout layoutProgressLoadMoreWheel;
    @Bind(R.id.tv_empty_search_hint)
    TextView tvSearchHint;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.recycler_view_histories)
    RecyclerView recyclerViewHistories;
    @Bind(R.id.search_layout)
    RelativeLayout searchLayout;
    @Bind(R.id.progress_wheel)
    ProgressWheel progressLoading;
    @Bind(R.id.progress_load_more)
    ProgressWheel progressLoadMore;
    TrackQueueActions listener;
    public TracksAdapter tracksAdapter;
    public SearchHistoryAdapter searchHistoryAdapter;
    LinearLayoutManager layoutManager;
    private ArrayList<MTrack> tracks;
    private ArrayList<SearchHistory> histories;
    private EndlessRecyclerOnScrollListener scrollListener;
    private int selectedPosition = -1;
    private NativeAdWrapperAdapter facebookAdAdapter;

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both lists exist before any view is built. tracks may be replaced on restore, but
        // histories keeps this instance for the fragment's whole life.
        tracks = new ArrayList<MTrack>();
        histories = new ArrayList<SearchHistory>();
    }

    /**
     * Initialize views
     *
     * @param view     View which contains this defined layout
     * @param savedState State of this fragment's view hierarchy
     */
    @Override
    public void onViewCreated(View view, Bundle savedState) {
        super.onViewCreated(view, savedState);

        // On restore, the list saved under "tracks" is unwrapped and the results list is shown at
        // once, since it already holds rows.
        if (savedState != null) {
            tracks = Parcels.unwrap(savedState.getParcelable("tracks"));
            recyclerView.setVisibility(View.VISIBLE);
        }

        // The unwrap may yield null when nothing was stored under that key. The adapters below
        // need a non-null list.
        if (tracks == null) {
            tracks = new ArrayList<MTrack>();
        }

        // Each new view gets a fresh presenter bound to this fragment.
        trackLoader = createTrackLoader();

        tfSearch.setOnEditorActionListener(this);
        tfSearch.setOnFocusChangeListener(this);
        tfSearch.addTextChangedListener(this);

        applyTheme();

        // Setup history list
        recyclerView.setHasFixedSize(false);
        recyclerViewHistories.setHasFixedSize(true);

        com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.Builder dividerBuilder = new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity());
        int dividerColor = android.support.v4.content.ContextCompat.getColor(getActivity(), R.color.silver);
        dividerBuilder.color(dividerColor);
        RecyclerView.ItemDecoration itemDecoration = ((com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder) dividerBuilder).build();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerViewHistories.addItemDecoration(itemDecoration);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        RecyclerView.LayoutManager historiesLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerViewHistories.setLayoutManager(historiesLayoutManager);

        // The adapter shares this exact list instance. showTracks adds to this.tracks and only
        // notifies, so tracks must not be reassigned after this point.
        tracksAdapter = new TracksAdapter(getActivity(), tracks);
        tracksAdapter.itemListener = this;
        tracksAdapter.longClickListener = this;

        // This wrapper, not tracksAdapter, is what the RecyclerView holds, so change notifications
        // must go to facebookAdAdapter.
        facebookAdAdapter = new NativeAdWrapperAdapter<>(getActivity(), tracksAdapter, "YOUR_FACEBOOK_PLACEMENT_ID");

        recyclerView.setAdapter(facebookAdAdapter);

        searchHistoryAdapter = new SearchHistoryAdapter(getActivity(), histories);
        searchHistoryAdapter.historyListener = this;
        recyclerViewHistories.setAdapter(searchHistoryAdapter);

        // This manager replaces the one set above. The scroll listener and scrollToTop both use
        // this instance, so the three must stay the same object.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        scrollListener = new SearchScrollListener(this, layoutManager);
        recyclerView.addOnScrollListener(scrollListener);

        tvSearchHint.setText(getString(R.string.empty_search_view_hint_soundcloud));

        // Starts unfocused. onTextChanged shows histories only while the field has focus, so
        // restored text does not pop up the history list.
        tfSearch.clearFocus();

        // Progress bar wheel color
        progressLoading.setBarColor(ThemeManager.getInstance().accentColor);
        progressLoadMore.setBarColor(ThemeManager.getInstance().accentColor);
    }

    /**
     * Both branches give white text, a white hint colour and a white clear icon. They differ in
     * the background colour and in how the search icon is obtained; the second branch wraps and
     * tints it white.
     */
    public final void applyTheme() {
        if (ThemeManager.getInstance().darkTheme) {
            searchLayout.setBackgroundColor(Color.parseColor("#5a5a5a"));
            Drawable drawable = android.support.v4.content.ContextCompat.getDrawable(getActivity(), R.drawable.ic_search_white_24dp);

            tfSearch.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tfSearch.setTextColor(Color.WHITE);
            tfSearch.setHintTextColor(ThemeColors.withTranslucency(Color.WHITE));
            btnClear.setImageDrawable(DrawableTintUtils.tintDrawable(getActivity(), R.drawable.ic_clear_white_24dp, Color.WHITE));
        } else {
            searchLayout.setBackgroundColor(Color.GRAY);
            Drawable drawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.ContextCompat.getDrawable(getActivity(),
                    R.drawable.ic_search_white_24dp));
            android.support.v4.graphics.drawable.DrawableCompat.setTint(drawable, Color.WHITE);

            tfSearch.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tfSearch.setTextColor(Color.WHITE);
            tfSearch.setHintTextColor(ThemeColors.withTranslucency(Color.WHITE));
            btnClear.setImageDrawable(DrawableTintUtils.tintDrawable(getActivity(), R.drawable.ic_clear_white_24dp, Color.WHITE));
        }
    }

    @OnClick(R.id.btn_clear)
    public void onClickClearButton() {
        // This fires onTextChanged with empty text, which hides histories and shows the results
        // list.
        tfSearch.setText("");
    }

    /**
     * Construct the search presenter for this view
     *
     * @return SearchPresenter holding the pager presenter
     */
    private SearchPresenter createTrackLoader() {
        SearchPresenter searchPresenter;

        searchPresenter = new SearchPresenter();
        searchPresenter.presenters = new LinkedList<>();
        searchPresenter.setView(this);

        ViewPresenter<SearchView> pager = new SoundCloudSearchPager();
        pager.setView(searchPresenter.view);

        searchPresenter.presenters.add(pager);

        return searchPresenter;
    }

    /**
     * Initialize listener of this fragment
     *
     * @param activity Activity which hosts this fragment
     */
    @Override
    public void onAttach(Context activity) {
        // The host activity must implement TrackQueueActions, otherwise a ClassCastException
        // naming the host is thrown. Registration with the bus is undone in onDetach.
        super.onAttach(activity);

        BusProvider.getBus().register(this);
        setHasOptionsMenu(true);

        try {
            listener = (TrackQueueActions) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement SearchFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        BusProvider.getBus().unregister(this);
        super.onDetach();

        // Reset listener to avoid memory leaks
        listener = null;
    }

    /**
     * Begin text query search
     *
     * @param searchEvent Event data that holds query string
     */
    @Subscribe
    public void onSearchEvent(SearchForEvent searchEvent) {
        String query = searchEvent.query;

        getTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Function")
                .setAction("Search track name within SoundCloud")
                .build());

        tfSearch.setText(query);
        tfSearch.setSelection(query.length());

        // The trimmed text goes to the field, which the local variable shadows. Results and ad
        // slots are cleared before searching, so newly loaded pages append to an empty list.
        this.query = query.trim();
        tracksAdapter.clearTracks();
        facebookAdAdapter.nativeAds.clear();
        facebookAdAdapter.notifyDataSetChanged();

        trackLoader = createTrackLoader();
        trackLoader.search(this.query);
        scrollToTop();
        resetScrollState();

    }

    /**
     * Paint selected track with selected colour to indicate current playing track position
     * Remove style on previous selected track
     *
     * @param updatePlayingEvent Event data that holds track information
     */
    @Subscribe
    public void onUpdateCurrentPlayingTrack(UpdateCurrentPlayingTrackEvent updatePlayingEvent) {
        MTrack currentTrack = PlayerQueue.getInstance().getCurrentTrack();

        if (currentTrack != null && currentTrack.isConvertedFromMLocalTrack) {
            if (tracksAdapter != null) {
                tracksAdapter.selectedPosition = -1;
                tracksAdapter.notifyDataSetChanged();
            }
        } else {
            if (currentTrack == null || tracks == null) {
                return;
            }

            for (int i = 0; i < tracks.size(); i++) {
                MTrack track = tracks.get(i);
                // Every listed track needs a non-null id for equals.
                if (track.id.equals(currentTrack.id)) {
                    tracksAdapter.setSelectedPosition(i);
                    tracksAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Restart endless scrolling from the first page
     */
    private void resetScrollState() {
        if (scrollListener != null) {
            scrollListener.previousTotal = 0;
            scrollListener.loading = true;
            scrollListener.visibleThreshold = 3;
            scrollListener.totalItemCount = 0;
            scrollListener.visibleItemCount = 0;
            scrollListener.firstVisibleItem = 0;
            scrollListener.currentPage = 1;
        }
    }

    /**
     * Show the loading progress unless the load more progress is showing
     */
    @Override
    public final void showProgress() {
        if (layoutProgressLoadMoreWheel.getVisibility() == View.GONE) {
            layoutProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hide both the loading progress and the load more progress
     */
    @Override
    public final void hideProgress() {
        // Views are nulled by unbind, so a presenter callback that arrives after the view is gone
        // must not touch them.
        if (layoutProgress != null) {
            layoutProgress.setVisibility(View.GONE);
        }

        if (layoutProgressLoadMoreWheel != null) {
            layoutProgressLoadMoreWheel.setVisibility(View.GONE);
        }
    }

    /**
     * Handle error when loading track from SoundCloud
     *
     * @param e Thrown exception which holds error information
     */
    @Override
    public final void showError(RetrofitError e) {
        FragmentActivity activity = getActivity();

        Kind kind = e.getKind();
        if (kind == Kind.CONVERSION) {
            AppDialogs.showSimpleDialog(
                    activity,
                    R.string.error,
                    R.string.something_went_wrong,
                    R.string.try_again
            );
        } else if (kind == Kind.HTTP) {
            // An HTTP-kind failure carries a response, so getResponse is read only in this branch.
            int statusCode = e.getResponse().getStatus();
            if (statusCode == 401) {
                AppDialogs.showSimpleDialog(
                        activity,
                        R.string.error,
                        R.string.access_denied,
                        R.string.try_again
                );
            } else {
                AppDialogs.showSimpleDialog(
                        activity,
                        R.string.error,
                        R.string.something_went_wrong,
                        R.string.try_again
                );
            }
        } else if (kind == Kind.NETWORK) {
            AppDialogs.showSimpleDialog(
                    activity,
                    R.string.error,
                    R.string.cannot_connect_to_server,
                    R.string.try_again
            );
        } else if (kind == Kind.UNEXPECTED) {
            AppDialogs.showSimpleDialog(
                    activity,
                    R.string.error,
                    R.string.something_went_wrong,
                    R.string.try_again
            );
        }

        // Remove current loader from queue
        trackLoader.dequeue();
    }

    /**
     * Update list of track with new incoming tracks
     *
     * @param tracks List of track received
     */
    @Override
    public final void showTracks(List<MTrack> tracks) {
        // With the view unbound, the page is dropped entirely and nothing is added to tracks.
        if (null != recyclerView) {

            recyclerView.setVisibility(View.VISIBLE);
            // A null or empty page drops the current loader and issues the same query again.
            if (tracks == null || tracks.size() == 0) {
                trackLoader.dequeue();
                trackLoader.search(query);

                return;
            }

            // Only streamable tracks are kept. For example, a page of 10 with 3 unstreamable adds
            // 7 rows. A page where none are streamable adds nothing and does not trigger the retry
            // above.
            for (MTrack track : tracks) {
                if (track.streamable) {
                    this.tracks.add(track);
                }
            }

            facebookAdAdapter.notifyDataSetChanged();

            recyclerView.setVisibility(View.VISIBLE);
            recyclerViewHistories.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showEmptySearch() {
        hideProgress();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Timber.e(String.valueOf(hasFocus));
    }

    /**
     * Handle IME_ACTION_SEARCH event from keyboard input button and launch search
     *
     * @param v        TextFiled where the data is entered
     * @param actionId Action occured
     * @param event    Keyboard event
     * @return True if the event is consumed
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (EditorInfo.IME_ACTION_SEARCH == actionId) {
            // Hide soft keyboard after entering search query
            TrackUtils.hideKeyboard(getActivity());

            getTracker().send(new HitBuilders.EventBuilder()
                    .setCategory("Function")
                    .setAction("Search keywords within SoundCloud")
                    .build());

            recyclerView.setVisibility(View.GONE);
            query = tfSearch.getText().toString().trim();
            tracksAdapter.clearTracks();

            // Row positions referred to the old list, so the playing highlight is cleared.
            tracksAdapter.setSelectedPosition(-1);
            trackLoader = createTrackLoader();
            trackLoader.search(query);
            scrollToTop();
            resetScrollState();

            return true;
        }

        return false;
    }

    /**
     * Handle click event on Track
     *
     * @param track    Track clicked
     * @param position Position selected
     */
    @Override
    public final void onTrackClicked(MTrack track, int position) {
        if (actionMode != null && actionMode.isActive()) {
            updateSelection(position);
        } else {
            listener.playTrackFromList(track, tracks);
        }
    }

    /**
     * Start multi-selection with the item at the given position
     *
     * @param position Position of the item to select
     * @return Always true
     */
    @Override
    public final boolean onTrackLongPressed(int position) {
        registerWithActivity();

        updateSelection(position);

        return true;
    }

    /**
     * Update states of contextual menu action mode when user selects a/unselect an item
     *
     * @param position Position of the item which is selected/unselected
     */
    private void updateSelection(int position) {
        // Add or remove an item from the list.
        tracksAdapter.toggleItemSelection(position);
        tracksAdapter.notifyItemChanged(position);
        // Grab a count for the number of positions selected
        int numSelected = tracksAdapter.selectedPositions.size();

        if (numSelected == 0) {
            // we have no selected positions, so we finish the action mode.
            activity.finishMultiSelection();
        }
        // If there are any items selected
        else if (numSelected == 1) {
            // a single item is selected, so show its title
            actionMode.setTitle(tracks.get
                    (tracksAdapter.getSelectedPositions().get(0))
                    .title);
        } else {
            // more than one selected, so show the count of selected items
            actionMode.setTitle(tracksAdapter.selectedPositions.size() + getString(R.string.selected));
        }
    }

    /**
     * Show popup menu for individual track
     *
     * @param v View which triggers this action
     * @param track    MTrack which this action is performed on
     */
    @Override
    public final void onTrackMenuClicked(View v, final MTrack track) {
        PopupMenu popupMenu = new PopupMenu(getActivity(), v);

        if (track.purchaseUrl == null) {
            popupMenu.getMenuInflater().inflate(R.menu.track_popup_menu_none_purchase, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.track_popup_menu_purchase, popupMenu.getMenu());
        }

        popupMenu.setOnMenuItemClickListener(new TrackMenuItemClickListener(this, track));

        popupMenu.show();
    }

    /**
     * Scroll view to top
     */
    private void scrollToTop() {
        // Offset 0 puts the first row flush with the top edge.
        layoutManager.scrollToPositionWithOffset(0, 0);
    }

    /**
     * Handle click event on an item in contextual menu
     *
     * @param item MenuItem that is selected
     * @return True if the event is consumed
     */
    @Override
    public final boolean onCabItemClicked(MenuItem item) {
        // Size of the selected items in recyclerView
        int numSelected = tracksAdapter.selectedPositions.size();
        if (numSelected == 0) {
            return false;
        }

        // Get all selected positions
        List<Integer> selectedTracks = tracksAdapter.getSelectedPositions();

        // Create empty list to add all selected tracks into
        List<MTrack> selectedTrackList = new ArrayList<MTrack>();

        // Add all selected tracks into list according to the positions we collected earlier
        for (int position : selectedTracks) {
            // Selected positions index straight into tracks, so they must be positions in that
            // same list.
            selectedTrackList.add(tracks.get(position));
        }

        switch (item.getItemId()) {
            case R.id.multi_selection_add_to_playlist:
                if (null != listener) {
                    listener.addTracksToPlaylist(selectedTrackList);
                }

                // Always finish action mode on action click
                activity.finishMultiSelection();
                return true;
            case R.id.multi_selection_add_to_playing_queue:
                if (null != listener) {
                    // Show message to let user know they have done adding tracks to current playing list
                    SnackbarUtils.showSnackbar(recyclerView, String.format(
                            getString(R.string.added_to_playing_queue),
                            getResources().getQuantityString(R.plurals.numberOfSongs,
                                    selectedTrackList.size(),
                                    selectedTrackList.size())
                    ));


                    // Add tracks into PlayerQueue
                    listener.addTracksToQueue(selectedTrackList);
                }

                // Always finish action mode on action click
                activity.finishMultiSelection();
                return true;
        }
        return false;
    }

    @Override
    public final boolean onCabFinished(MaterialCab actionMode) {
        // Clear previous selection (if any)
        tracksAdapter.clearSelections();
        return super.onCabFinished(actionMode);
    }

    /**
     * Handle board event when Soft keyboard is used
     *
     * @param s      Text user enters so far
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(s)) {
            histories.clear();
            searchHistoryAdapter.notifyDataSetChanged();

            recyclerView.setVisibility(View.VISIBLE);
            recyclerViewHistories.setVisibility(View.GONE);
        } else {
            histories.clear();
            histories.addAll(SearchHistory.findByKeyword(String.valueOf(s)));

            if (histories.size() > 0 && tfSearch.hasFocus()) {
                recyclerView.setVisibility(View.GONE);
                recyclerViewHistories.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerViewHistories.setVisibility(View.GONE);
            }
        }

        searchHistoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // s is the text before the change; the button follows the text after it.
        if (s.length() - count + after == 0) {
            btnClear.setVisibility(View.GONE);
        } else {
            btnClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs when a history entry is picked. setText runs onTextChanged, which may show the history
     * list again. showTracks hides it once results arrive.
     */
    @Override
    public final void onSearchHistoryPicked(String keywords) {
        // Hide soft keyboard after select keywords
        TrackUtils.hideKeyboard(getActivity());

        tfSearch.setText(keywords);

        recyclerView.setVisibility(View.GONE);
        query = tfSearch.getText().toString().trim();
        tracksAdapter.clearTracks();

        tracksAdapter.setSelectedPosition(-1);
        trackLoader = createTrackLoader();
        trackLoader.search(query);
        scrollToTop();
        resetScrollState();
    }

}
