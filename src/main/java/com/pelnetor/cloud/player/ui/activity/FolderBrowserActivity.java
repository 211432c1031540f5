/*
 * Sets up a folder screen inside the drawer hierarchy. onCreate builds an adapter chain:
 * DirectoryAdapter over the shared items list, wrapped by NativeAdWrapperAdapter, then by
 * SectionedWrapperAdapter, which holds an up row and an ad row as headers. onCreate then lists the
 * starting folder. currentPath is the navigation state; folder taps, the up row and the back key
 * change it and call loadCurrentFolder, which clears items and refills them through an Rx pipeline
 * running off the main thread. Track taps and the shuffle button replace the player queue with
 * local tracks of the current folder. onResume reapplies theme colours each time the screen
 * returns.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.audiofx.AudioEffect;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.color.CircleView;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.pelnetor.cloud.player.common.Analytics;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.domain.model.MBase;
import com.pelnetor.cloud.player.domain.model.MDirectory;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.localmedia.LocalTrackLoader;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.settings.AppSettings;
import com.pelnetor.cloud.player.ui.adapter.DirectoryAdapter;
import com.pelnetor.cloud.player.ui.adapter.DirectoryItemListener;
import com.pelnetor.cloud.player.ui.adapter.NativeAdWrapperAdapter;
import com.pelnetor.cloud.player.ui.adapter.SectionedWrapperAdapter;
import com.pelnetor.cloud.player.ui.adview.ListNativeAds;
import com.pelnetor.cloud.player.ui.dialog.SleepTimerDialog;
import com.pelnetor.cloud.player.ui.view.EmptyRecyclerView;
import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.cloud.player.util.DeviceUtils;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.cloud.player.util.MenuUtils;
import com.pelnetor.cloud.player.util.Preferences;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Browses storage folders from rootPath, listing subfolders and local tracks to play or shuffle.
 * It also handles drawer selections and native ad callbacks (onAdsLoaded and onAdError).
 */
public class FolderBrowserActivity extends BaseNavigationDrawerActivity
        implements View.OnClickListener, com.facebook.ads.NativeAdsManager.Listener, MenuItemHandler, DirectoryItemListener {

    /**
     * Assigned by the companion ViewBinder during ButterKnife.bind in onCreate, and unusable
     * before that call.
     */
    @Bind(R.id.toolbar) Toolbar toolBar;
    @Bind(R.id.appbar) AppBarLayout appbar;
    @Bind(R.id.recycler) EmptyRecyclerView recyclerView;
    @Bind(R.id.layout_wheel_progress) RelativeLayout layoutProgress;
    @Bind(R.id.progress_wheel) ProgressWheel progressWheel;
    @Bind(R.id.fab) FloatingActionButton btnShuffle;

    private DirectoryAdapter directoryAdapter;
    /**
     * The outermost adapter, set on the list. Data changes are announced through this adapter, not
     * through directoryAdapter.
     */
    SectionedWrapperAdapter<NativeAdWrapperAdapter> adapterWrapper;
    private NativeAdWrapperAdapter nativeAdAdapter;
    private com.facebook.ads.NativeAdsManager nativeAd;
    private ListNativeAds adView;

    /**
     * Shared by reference with directoryAdapter, so clearing or filling this list changes what the
     * adapter shows. Positions passed to onDirectoryItemClicked index into it.
     */
    List<MBase> items;
    private View upView;
    private TextView upTitleView;
    /**
     * The upper bound of navigation. On Android 6.0 and later, onCreate replaces it with the
     * external storage directory. currentPath starts equal to it, and moving up stops when the two
     * match ignoring case.
     */
    private String rootPath = "/storage";
    String currentPath = rootPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the inflated views use
        // it.
        setTheme(ThemeManager.getInstance().getTabThemeStyle());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_browser);

        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            currentPath = rootPath;
        }

        // items and the adapters must exist before loadCurrentFolder runs, because it clears items
        // and notifies adapterWrapper.
        items = new ArrayList<>();
        directoryAdapter = new DirectoryAdapter(this, items);
        directoryAdapter.itemListener = this;
        directoryAdapter.showMenu = true;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        upView = LayoutInflater.from(this).inflate(R.layout.layout_folder_up, recyclerView, false);
        upView.setOnClickListener(this);
        upTitleView = (TextView) upView.findViewById(R.id.item_file_title);

        // Adapter chain: DirectoryAdapter inside NativeAdWrapperAdapter, with adInterval 10,
        // inside SectionedWrapperAdapter. Headers keep the order in which they are added, so the
        // up row sits above the ad row.
        nativeAdAdapter = new NativeAdWrapperAdapter<>(this, directoryAdapter, "YOUR_FACEBOOK_PLACEMENT_ID");
        nativeAdAdapter.adType = "NATIVE_AD_IN_LIST";
        nativeAdAdapter.adInterval = 10;

        adapterWrapper = new SectionedWrapperAdapter<>(nativeAdAdapter);
        adapterWrapper.addHeaderView(upView);

        adView = new ListNativeAds(this);
        // Stays hidden until an ad arrives in onAdsLoaded().
        adView.setVisibility(View.GONE);
        adapterWrapper.addHeaderView(adView);

        recyclerView.setAdapter(adapterWrapper);

        // The manager asks for two native ads and reports back through onAdsLoaded and onAdError.
        nativeAd = new com.facebook.ads.NativeAdsManager(this, "YOUR_FACEBOOK_PLACEMENT_ID", 2);
        nativeAd.setListener(this);
        // With no stored install time the current time is used, so elapsed time is 0 and ads load.
        // Example: an install 3 hours ago gives 10,800,000 ms, which is under 14,400,000, so ads
        // load; 5 hours gives 18,000,000, so they don't.
        long installTime = Preferences.getLong("FIRST_TIME_INSTALL", System.currentTimeMillis());
        // ads are only requested within four hours of the first install
        if (installTime >= 0 && (System.currentTimeMillis() - installTime) < 14400000L) {
            nativeAd.loadAds();
        }

        setSupportActionBar(toolBar);
        toolBar.setPopupTheme(getActionBarTheme());
        // The drawer menu is replaced with the paid variant before the header is set up, and item
        // index 1 is checked to mark this screen. setupNavigationHeader has to run here, ahead of
        // the base onResume that fills the header.
        if(navigationView != null) {
            navigationView.getMenu().clear();
            navigationView.inflateMenu(R.menu.menu_drawer_view_paid);
            setupNavigationHeader(navigationView);
            navigationView.getMenu().getItem(1).setChecked(true);
        }

        // Lists the starting folder; currentPath equals rootPath at this point.
        loadCurrentFolder();

        // The shuffle icon is black on a light accent and white on a dark one. Before Lollipop, a
        // DrawableCompat-wrapped drawable is tinted instead of setting an image tint list.
        btnShuffle.setBackgroundTintList(ColorStateList.valueOf(accentColor));
        if(ThemeColors.isLightColor(accentColor)){
            if(DeviceUtils.isLollipopOrLater()) {
                btnShuffle.setImageTintList(com.afollestad.materialdialogs.util.DialogUtils.getActionTextColorStateList(this, R.color.black));
            } else {
                Drawable drawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.ContextCompat
                        .getDrawable(this, R.drawable.ic_shuffle_white_24dp));
                android.support.v4.graphics.drawable.DrawableCompat
                        .setTint(drawable, android.support.v4.content.ContextCompat.getColor(this, R.color.black));
                btnShuffle.setImageDrawable(drawable);
            }
        } else {
            if(DeviceUtils.isLollipopOrLater()) {
                btnShuffle.setImageTintList(com.afollestad.materialdialogs.util.DialogUtils.getActionTextColorStateList(this, R.color.white));
            } else {
                btnShuffle.setImageResource(R.drawable.ic_shuffle_white_24dp);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // The search icon's tint follows the lightness of the primary colour.
        MenuItem menuItem = menu.findItem(R.id.action_search);
        int textColor = ThemeColors.getThemeTextColor(this,
                ThemeColors.isLightColor(ThemeManager.getInstance().primaryColor));
        Drawable drawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.ContextCompat
                .getDrawable(this, R.drawable.ic_search_white_24dp));
        android.support.v4.graphics.drawable.DrawableCompat
                .setTint(drawable, textColor);
        menuItem.setIcon(drawable);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean ret = true;
        switch (menuItem.getItemId()) {
            // The home button opens the drawer, matching the menu toggle icon set in onResume.
            case android.R.id.home:
                this.mDrawerLayout.openDrawer(android.support.v4.view.GravityCompat.START);
                break;
            case R.id.action_search:
                startActivity(new Intent(this, SearchLibraryActivity.class));
                break;
            case R.id.action_equalizer:
                // Same equalizer launch as the drawer item, except the analytics event is sent
                // before the launch attempt, so it is counted even when no panel app exists.
                if (this.playbackService == null || this.playbackService.getAudioSessionId() == AudioEffect.ERROR_BAD_VALUE) {
                    AppDialogs.showSimpleDialog(this, R.string.error, R.string.settings_err_no_audio_id, R.string.dialog_button_ok);
                    break;
                }
                Analytics.sendEqualizerEvent();
                try {
                    Intent equalizerIntent = new Intent("android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL");
                    equalizerIntent.putExtra("android.media.extra.AUDIO_SESSION", this.playbackService.getAudioSessionId());
                    equalizerIntent.putExtra("android.media.extra.CONTENT_TYPE", AudioEffect.CONTENT_TYPE_MUSIC);
                    startActivityForResult(equalizerIntent, 0);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.no_effects_for_you), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.action_sleep_timer:
                new SleepTimerDialog().show(getSupportFragmentManager(), "SleepTimer");
                break;
            default:
                // Ids not handled here go to the parent, and its result is returned.
                ret = super.onOptionsItemSelected(menuItem);
                break;
        }
        return ret;
    }

    @OnClick(R.id.fab) public void shuffleAllCurrentFolder(){
        // The queue is cleared first; if the search of currentPath finds no tracks, the queue
        // stays empty and nothing plays.
        PlayerQueue.getInstance().clear();
        List<MLocalTrack> fileList = LocalTrackLoader.searchTracksByPath(this, currentPath);
        List<MTrack> searchTracks = TrackUtils.toTracks(fileList);
        if (!searchTracks.isEmpty()) {
            setPlayingQueue(searchTracks, true);
            playTrackAt(0);
        }
    }

    protected void onResume() {
        super.onResume();
        // A change of theme name or tab-text setting since creation rebuilds the activity; the
        // colour code below still runs on this instance.
        if (isThemeChanged()) {
            recreate();
        }
        applyThemeColors();

        if (DeviceUtils.isLollipopOrLater() && ThemeManager.getInstance().coloredStatusBar) {
            //make status bar transparent
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(primaryColor));
        }

        //accent color
        boolean accentColorIsLight = ThemeColors.isLightColor(ThemeManager.getInstance().accentColor);
        // A light accent is replaced by a theme text colour for checked drawer items; a dark
        // accent is used as it is.
        int accentTextColor = accentColorIsLight ?
                ThemeColors.getThemeTextColor(this, accentColorIsLight) : ThemeManager.getInstance().accentColor;

        boolean darkTheme = ThemeColors.isLightColor(ThemeManager.getInstance().primaryColor);
        int drawerBg;
        if (darkTheme) {
            drawerBg = ThemeColors.getThemeTextColor(this, darkTheme);
        } else {
            drawerBg = ThemeManager.getInstance().primaryColor;
        }
        appbar.setBackgroundColor(ThemeManager.getInstance().primaryColor);
        // The status bar behind the drawer uses a downward-shifted variant of the primary colour.
        mDrawerLayout.setStatusBarBackgroundColor(CircleView.shiftColorDown(ThemeManager.getInstance().primaryColor));

        playingBarLayout.setColors(primaryColor, accentColor);

        // The first matching state wins, so checked items take the accent-based colour. Every
        // other item matches the empty set, which must come last, and takes the progress
        // background colour.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        int[] colors = new int[]{
                accentTextColor,
                android.support.v4.content.ContextCompat.getColor(this, ThemeColors.getProgressBackgroundColorRes())
        };
        navigationView.setItemTextColor(new ColorStateList(states, colors));
        navigationView.setItemIconTintList(new ColorStateList(states, colors));

        Drawable toggleDrawable = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.ContextCompat
                .getDrawable(this, R.drawable.ic_menu_drawer));
        android.support.v4.graphics.drawable.DrawableCompat
                .setTint(toggleDrawable, ThemeColors.getThemeTextColor(this, lightTheme));
        // The drawer toggle icon is tinted for the current lightTheme flag, then shown as the home
        // indicator.
        getSupportActionBar().setHomeAsUpIndicator(toggleDrawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        MenuUtils.tintToolbar(toolBar, ThemeColors.getThemeTextColor(this, lightTheme), this);
    }

    private void navigateUp() {
        // At rootPath this does nothing; otherwise currentPath moves to its parent and the folder
        // is reloaded.
        if (canNavigateUp()) {
            currentPath = MediaActions.getParentPath(currentPath);
            loadCurrentFolder();
        }
    }

    private boolean canNavigateUp() {
        // The comparison ignores case, so a path that differs from rootPath only in letter case
        // also counts as the root.
        return !currentPath.equalsIgnoreCase(rootPath);
    }

    private void loadCurrentFolder() {
        // Clearing and notifying first empties the list at once. The progress layout replaces the
        // list until FolderBrowseSubscriber handles the results.
        items.clear();
        adapterWrapper.notifyDataSetChanged();
        layoutProgress.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        if (currentPath.equalsIgnoreCase(rootPath)) {
            upTitleView.setText(getString(R.string.root_folder_reached));
        } else {
            // Below the root, the up row shows "... " followed by MediaActions.getFileName of
            // currentPath.
            upTitleView.setText("... " + MediaActions.getFileName(currentPath));
        }

        // Stages run in order: the FolderListLoader source, two flatMap steps, then the
        // DirectoryNonEmptyFilter. subscribeOn moves this work to the io scheduler, cache replays
        // emitted values to any later subscriber, and observeOn delivers results to
        // FolderBrowseSubscriber on the main thread.
        Observable.create(new FolderListLoader(this))
                .flatMap(new ListToObservableMapper(this))
                .flatMap(new FileToItemMapper(this))
                .filter(new DirectoryNonEmptyFilter(this))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .cache()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new FolderBrowseSubscriber(this));
    }

    @Override
    public final void onPlaybackServiceConnected(MusicPlaybackService service) {}

    @Override
    public final void onPlayingTrackChanged() {
        MTrack playingTrack = PlayerQueue.getInstance().getCurrentTrack();
        // The adapter receives the new current track, then the outer wrapper is notified so its
        // rows are redrawn.
        directoryAdapter.playingTrack = playingTrack;
        adapterWrapper.notifyDataSetChanged();
    }

    @Override
    public final void onPlayingInfoChanged() {}

    @Override
    public final void onPlayStateChanged() {}

    @Override
    public final void onProgressChanged(int position) {}

    @Override
    public final boolean isThemeChanged() {
        // Compares the theme name and tab-text flag held by this instance with current settings;
        // any mismatch makes onResume recreate the activity.
        if (!themeName.equals(ThemeManager.getInstance().themeName) ||
                textTabsEnabled != AppSettings.getInstance().textTabsEnabled) {
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back moves up one folder at a time and leaves the screen only at rootPath.
        if (canNavigateUp()) {
            navigateUp();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onMenuItemSelected(MenuItem item) {
        // Called by the base drawer handler after its own handling; choosing My library finishes
        // this screen.
        switch (item.getItemId()) {
            case R.id.nav_my_library:
                finish();
                break;
        }
    }

    @Override
    public final void onDirectoryItemClicked(int pos) {
        // Each tap hides the ad row and requests new ads, so onAdsLoaded can show a fresh one.
        MBase item = items.get(pos);
        adView.setVisibility(View.GONE);
        nativeAd.loadAds(); //load new ad

        if (item instanceof MDirectory) {
            MDirectory dir = (MDirectory) item;
            // A folder becomes the new currentPath and is listed.
            currentPath = dir.path;
            loadCurrentFolder();
        } else if (item instanceof MLocalTrack) {
            // A track replaces the queue with every track in the current listing, in list order;
            // if there are none, the tapped track alone is used. Playback starts at the queue
            // index that PlayerQueue.indexOf finds for the converted tapped track.
            List<MLocalTrack> tracks = getLocalTracks();
            MLocalTrack track = (MLocalTrack) item;
            if (tracks.isEmpty()) {
                tracks.add(track);
            }
            MTrack selectedTrack = TrackUtils.toTrack(track);
            List<MTrack> list = TrackUtils.toTracks(tracks);
            setPlayingQueue(list, false);
            playTrackAt(PlayerQueue.getInstance().indexOf(selectedTrack));
        }
    }

    /**
     * Keeps the order of items and skips directories. The list is newly built, so callers may add
     * to it.
     */
    public final List<MLocalTrack> getLocalTracks() {
        List<MLocalTrack> tracks = new ArrayList<>();
        for (MBase item: items) {
            if (item instanceof MLocalTrack) {
                tracks.add((MLocalTrack) item);
            }
        }
        return tracks;
    }
    @Override
    public final String getSubtitle() {
        String result;
        for (MBase item: items) {
            if (item instanceof MDirectory) {
                result = getString(R.string.playing_queue);
                return result;
            }
        }
        result = getString(R.string.folder) + ":" + MediaActions.getFileName(currentPath);
        return result;
    }
    @Override
    public final void onDirectoryMenuClicked(View view) {
        // The popup is anchored to the tapped row's view, and FolderMenuClickListener receives
        // this activity.
        PopupMenu menu = new PopupMenu(this, view);
        menu.getMenuInflater().inflate(R.menu.menu_file_browser, menu.getMenu());

        menu.setOnMenuItemClickListener(new FolderMenuClickListener(this));
        menu.show();
    }

    @Override
    public void onClick(View view) {
        // onCreate registers this activity as the up row's click listener, so a click here moves
        // up one folder.
        navigateUp();
    }
    @Override
    public final void onServiceDisconnected() {
    }

    @Override
    public final void onAdsLoaded() {
        // Takes one ad from the manager; a null result leaves the ad row hidden.
        com.facebook.ads.NativeAd adData = nativeAd.nextNativeAd();
        if (adData != null) {
            adView.setVisibility(View.VISIBLE);
            adView.bindNativeAd(adData);
        }
    }

    @Override
    public final void onAdError(com.facebook.ads.AdError error) {
        // Errors are only logged, and the ad row keeps its current visibility.
        timber.log.Timber.e("onAdError");
    }
}
