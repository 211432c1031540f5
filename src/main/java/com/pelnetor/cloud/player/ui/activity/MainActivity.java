/*
 * Hosts the main tabbed screen: a ViewPager of MainPagerAdapter pages with a TabLayout, a toolbar,
 * and the navigation drawer from BaseNavigationDrawerActivity. onCreate binds the views, stores
 * launch data for the rating prompt, picks the start tab, builds the tabs, registers a
 * download-complete receiver and subscribes to the event bus. onDestroy undoes the receiver and
 * bus registration and saves the queue. onResume reapplies the theme colors each time and
 * recreates the activity when isThemeChanged reports a change. Fragments call back through the
 * implemented interfaces to queue or play tracks in the shared PlayerQueue, to start downloads
 * through trackPresenter, or to open playlist dialogs.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.audiofx.AudioEffect;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialcab.MaterialCab;
import com.afollestad.materialdialogs.color.CircleView;
import com.pelnetor.cloud.player.common.Analytics;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.settings.AppSettings;
import com.pelnetor.cloud.player.db.model.DBSettings;
import com.pelnetor.cloud.player.domain.api.ApiClient;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.MTrackInfo;
import com.pelnetor.cloud.player.domain.model.bus.OnSearchEvent;
import com.pelnetor.cloud.player.domain.model.bus.SearchForEvent;
import com.pelnetor.cloud.player.domain.model.bus.UpdateCurrentPlayingTrackEvent;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.service.PlaybackSettings;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.ui.adapter.MainPagerAdapter;
import com.pelnetor.cloud.player.ui.dialog.SleepTimerDialog;
import com.pelnetor.cloud.player.ui.download.DownloadCallback;
import com.pelnetor.cloud.player.ui.download.DownloadCompleteReceiver;
import com.pelnetor.cloud.player.ui.fragment.PlaylistTrackActions;
import com.pelnetor.cloud.player.ui.fragment.SearchFragment;
import com.pelnetor.cloud.player.ui.fragment.SongsFragment;
import com.pelnetor.cloud.player.ui.fragment.TrackActionListener;
import com.pelnetor.cloud.player.ui.fragment.TrackQueueActions;
import com.pelnetor.cloud.player.ui.fragment.TrackQueueListener;
import com.pelnetor.cloud.player.ui.search.SimpleTrackDownloader;
import com.pelnetor.cloud.player.ui.search.TrackDownloader;
import com.pelnetor.cloud.player.ui.search.StreamRedirectResolver;
import com.pelnetor.cloud.player.ui.search.SearchInfoCallback;
import com.pelnetor.cloud.player.ui.rate.AppRater;
import com.pelnetor.cloud.player.ui.rate.RatePreferences;
import com.pelnetor.cloud.player.ui.view.DownloadView;
import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.cloud.player.util.DeviceUtils;
import com.pelnetor.cloud.player.util.MenuUtils;
import com.pelnetor.cloud.player.util.PlaylistDialogs;
import com.pelnetor.cloud.player.util.Preferences;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.cloud.player.util.SnackbarUtils;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class MainActivity extends BaseNavigationDrawerActivity
	implements ViewPager.OnPageChangeListener, MenuItemHandler,
			DownloadCallback, PlaylistTrackActions, TrackQueueActions,
		        TrackActionListener, TrackQueueListener,
	        DownloadView
{
	/**
	 * Filled by MainActivity$$ViewBinder during ButterKnife.bind in onCreate, and set back to null
	 * on unbind; null before binding.
	 */
	@Bind(R.id.main_pager)
	ViewPager mainViewPager;

	@Bind(R.id.tabs)
	TabLayout tabLayout;

	@Bind(R.id.toolbar)
	Toolbar toolBar;

	@Bind(R.id.appbar)
	AppBarLayout appbar;

	/**
	 * Created in onCreate; getFragment(i) can return null for a page whose fragment doesn't exist
	 * yet, so the callers here check before casting.
	 */
	private MainPagerAdapter pagerAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate and setContentView, so that the views
		// inflated from activity_main use it.
		setTheme(ThemeManager.getInstance().getTabThemeStyle());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must run before the toolbar, pager and tab setup below, since those fields are null
		// until bound.
		ButterKnife.bind(this);

		// BEGIN: Show rating dialog code
		AppRater appRater = AppRater.getInstance(this);
		// AppRater's four settings are assigned here, each threshold to 2, before showRateDialog
		// is called further down.
		appRater.installDaysRequired = 2;
		appRater.launchesRequired = 2;
		appRater.remindIntervalDays = 2;
		appRater.showNeutralButton = true;
		// Remember the first launch date
		if (appRater.context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE)
				.getLong("android_rate_install_date", 0L) == 0L) {
			// Runs only while the stored install date is still 0, the default for a missing key,
			// so the time of the first launch is kept on all later launches.
			SharedPreferences.Editor editor = RatePreferences.getEditor(appRater.context);
			editor.putLong("android_rate_install_date", new Date().getTime());
			editor.apply();
		}
		// Count this launch
		int launchTimes = RatePreferences.getLaunchTimes(appRater.context) + 1;
		// Every pass through onCreate stores the previous count plus one, so an activity recreated
		// after a theme change also counts as a launch.
		SharedPreferences.Editor editor = RatePreferences.getEditor(appRater.context);
		editor.putInt("android_rate_launch_times", launchTimes);
		editor.apply();
		// Called after the install date and launch count are stored, so whatever it reads from
		// them already includes this launch.
		AppRater.showRateDialog(this);
		// END: Show rating dialog code

		setSupportActionBar(toolBar);

		toolBar.setPopupTheme(getActionBarTheme());

		// select first navigation drawer item
		if (navigationView != null) {
			// The menu is cleared before menu_drawer_view_paid is inflated so its items aren't
			// added twice, and the first item is marked checked afterwards.
			navigationView.getMenu().clear();
			navigationView.inflateMenu(R.menu.menu_drawer_view_paid);
			setupNavigationHeader(navigationView);
			navigationView.getMenu().getItem(0).setChecked(true);
		}

		// Downloads started by downloadTrack go through this presenter; setView(this) gives it
		// this activity as the DownloadView.
		trackPresenter = new SimpleTrackDownloader();
		trackPresenter.setView(this);
		Timber.tag("DownloaderPresenter");

		// ViewPager
		pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
		mainViewPager.setAdapter(pagerAdapter);
		// Keeps every page but the current one alive offscreen; with a count of 5 the limit is 4,
		// so no page is destroyed when switching tabs.
		mainViewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
		mainViewPager.addOnPageChangeListener(this);

		// Maps the start-page setting to page indices 0 to 4; any other value falls back to the
		// index saved by onPageSelected, or 1 when nothing was saved.
		switch (AppSettings.getInstance().getStartPage()) {
			case "Search SoundCloud":
				mainViewPager.setCurrentItem(0, true);
				break;
			case "Song":
				mainViewPager.setCurrentItem(1, true);
				break;
			case "Album":
				mainViewPager.setCurrentItem(2, true);
				break;
			case "Artist":
				mainViewPager.setCurrentItem(3, true);
				break;
			case "Playlist":
				mainViewPager.setCurrentItem(4, true);
				break;
			default:
				mainViewPager.setCurrentItem(Preferences.getInt("LATEST_SELECTED_TAB", 1), true);
				break;
		}

		// Must come after setAdapter and setCurrentItem, so the tabs are built from the adapter
		// and match the page already selected.
		tabLayout.setupWithViewPager(mainViewPager);
		// With textTabsEnabled the tabs scroll and show the adapter's own titles. Otherwise they are
		// fixed and get custom icon views below. Because that split is made only in onCreate,
		// isThemeChanged treats a textTabsEnabled change as a reason to recreate.
		if(AppSettings.getInstance().textTabsEnabled) {
			tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
		}
		else {
			tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		        tabLayout.setTabMode(TabLayout.MODE_FIXED);
		}

		if(!AppSettings.getInstance().textTabsEnabled) {
			// One custom view per page: the icon takes the adapter's tint list on Lollipop and
			// later, where setImageTintList exists, and the tab equal to adapter.lastSelectedTab
			// starts selected.
			for (int i = 0; i < pagerAdapter.getCount(); i++) {
				TabLayout.Tab tab = tabLayout.getTabAt(i);
				MainPagerAdapter adapter = pagerAdapter;
				View tabView = LayoutInflater.from(adapter.context).inflate(R.layout.layout_custom_tab, null);
				ImageView tabIcon = (ImageView) tabView.findViewById(R.id.tab_icon);
				if (DeviceUtils.isLollipopOrLater()) {
					tabIcon.setImageTintList(adapter.getTabColors());
				}
				tabIcon.setImageDrawable(adapter.getTabIcon(i));
				if (i == adapter.lastSelectedTab) {
					tabIcon.setSelected(true);
				}
				tab.setCustomView(tabView);
			}
		}

		// download completed
		downloadReceiver = new DownloadCompleteReceiver();
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerReceiver(downloadReceiver, new IntentFilter(
				DownloadManager.ACTION_DOWNLOAD_COMPLETE));

		// Returned by getDownloadManager to the download code.
		downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

		// Show the change log on first run or after an update
		String currentVersion = "1.4.5-pro";
		// An empty stored version means a first run: the change log is shown and the current
		// version saved. Otherwise the sanitized stored value is compared, and a mismatch shows
		// the log and updates the value, so the dialog appears once after each version change.
		if(TextUtils.isEmpty(DBSettings.getValue("previous_version"))) {
			AppDialogs.showChangeLogDialog(this);
			DBSettings.saveValue("previous_version", String.valueOf(currentVersion));
		}
		else {
			String getPreviousVersion = DBSettings.getValue("previous_version");
			String verified = TrackUtils.sanitize(getPreviousVersion);
			// App update detected
			if (!verified.equals(currentVersion)) {
				AppDialogs.showChangeLogDialog(this);
				DBSettings.updateValue("previous_version", String.valueOf(currentVersion));
			}
		}

		// Subscribe to bus events
		BusProvider.getBus().register(this);
	}

	@Override
	public final void onPlaybackServiceConnected(MusicPlaybackService service) {
		// The queue is opened only when nothing is playing, so a connection made while music plays
		// does not interrupt it.
		if (!service.isPlaying()) {
			service.openTrack(true, false);
		}
	}

	@Override
	public final void onPlayingTrackChanged() {
		updateNowPlayingState();
	}

	/**
	 * The remaining playback callbacks are left empty; this screen reacts only to the service
	 * connecting and to the playing track changing.
	 */
	@Override
	public final void onProgressChanged(int progress) { }

	@Override
	public final void onRefresh() { }

	@Override
	public final void onPlayingInfoChanged() { }

	@Override
	public final void onPlayStateChanged() { }

	@Override
	public final void onServiceDisconnected() { }

	@Override
	public void onDestroy() {
		// Releases the bus and receiver registrations made in onCreate; unregisterReceiver throws
		// for a receiver that isn't registered, and onCreate always registers this one.
		BusProvider.getBus().unregister(this);

		// DownloadCompleteReceiver
		unregisterReceiver(downloadReceiver);

		// Saves the shared queue when this activity is destroyed.
		PlayerQueue.getInstance().saveQueue();

		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		// The search icon is wrapped and tinted with the text color ThemeColors returns for a
		// light or dark primary color, the same rule onResume uses for the toolbar.
		inflater.inflate(R.menu.main_menu, menu);
		MenuItem item = menu.findItem(R.id.action_search);
		boolean isLightTheme = ThemeColors.isLightColor(ThemeManager.getInstance().primaryColor);
		int menuColor = ThemeColors.getThemeTextColor(MainActivity.this, isLightTheme);
		Drawable searchDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(this,
		       R.drawable.ic_search_white_24dp));
		DrawableCompat.setTint(searchDrawable, menuColor);
		item.setIcon(searchDrawable);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		boolean ret = true;
		switch (id) {
			case android.R.id.home:
				// The toolbar's home button opens the drawer from the start edge.
				mDrawerLayout.openDrawer(GravityCompat.START);
				break;
			case R.id.action_search:
				startActivity(new Intent(this, SearchLibraryActivity.class));
				break;
			case R.id.action_equalizer:
				// validate session id
				if (playbackService == null ||
				                playbackService.getAudioSessionId() ==
				                AudioEffect.ERROR_BAD_VALUE) {
					AppDialogs.showSimpleDialog(this, R.string.error,
				                R.string.settings_err_no_audio_id,
					        R.string.dialog_button_ok);
					break;
				}

				// Show the system EQ
				Analytics.sendEqualizerEvent();
				// The system effects panel gets the session id and the music content type; a
				// device with no app for that action throws ActivityNotFoundException, which is
				// turned into a toast.
				try {
					Intent eqIntent =
					        new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
					eqIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION,
					        playbackService.getAudioSessionId());
					eqIntent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE,
					        AudioEffect.CONTENT_TYPE_MUSIC);
					startActivityForResult(eqIntent, 0);
				} catch (ActivityNotFoundException e) {
					Toast.makeText(this,
							       getString(R.string.no_effects_for_you),
							       Toast.LENGTH_LONG).show();
					}
				break;
			case R.id.action_sleep_timer:
				    new SleepTimerDialog().show(getSupportFragmentManager(), "SleepTimer");
				break;
			default:
				// Items not handled here go to the base class, and its result is returned.
				ret = super.onOptionsItemSelected(item);
				break;
		}
		return ret;
	}

	/**
	 * Delivered by the Otto bus while this activity is registered, from onCreate to onDestroy; it
	 * opens the search page with the query.
	 */
	@Subscribe
	public void onSearchEvent(OnSearchEvent event) {
		showSearch(event.query);
	}

	@Override
	public final boolean onCabItemClicked(MenuItem item) {
		return false;
	}

	@Override
	public final void onMenuItemSelected(MenuItem item) {
		// Only nav_folder is handled here; any other drawer item does nothing in this method.
		switch (item.getItemId()) {
			case R.id.nav_folder:
				startActivity(new Intent(this, FolderBrowserActivity.class));
				break;
		}
	}

	@Override
	public final boolean onCabFinished(MaterialCab cab) {
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Marks the first drawer item checked again each time the activity resumes.
		navigationView.getMenu().getItem(0).setChecked(true);

		// Check if the theme colors have changed since the last onResume
		if (isThemeChanged()) recreate();

		applyThemeColors();

		// On Lollipop and later with coloredStatusBar on, the window's status bar becomes
		// transparent, and the drawer layout's status bar color set below is shown there.
		if (DeviceUtils.isLollipopOrLater() &&
		        ThemeManager.getInstance().coloredStatusBar)
			getWindow().setStatusBarColor(Color.TRANSPARENT);

		if (getSupportActionBar() != null)
			getSupportActionBar().setBackgroundDrawable(
			        new ColorDrawable(primaryColor));

		// Update the songs fragment just in case
		SongsFragment songsFragment =
		        (SongsFragment) pagerAdapter.getFragment(1);
		if (songsFragment != null) songsFragment.loadTracks();

		// A light accent is swapped for the theme text color on checked drawer items, and a light
		// primary color makes the tab indicator use the text color instead of the accent; with a
		// dark primary color the indicator stays the accent.
		final boolean isLight = ThemeColors.isLightColor(ThemeManager.getInstance().accentColor);
		final int checkedItemColor = isLight ? ThemeColors.getThemeTextColor(this, isLight)
				                : ThemeManager.getInstance().accentColor;

		final boolean primaryColorLight =
		        ThemeColors.isLightColor(ThemeManager.getInstance().primaryColor);
		final int indicatorColor = primaryColorLight ?
				                 ThemeColors.getThemeTextColor(this,
				                primaryColorLight) : ThemeManager.getInstance().accentColor;

		appbar.setBackgroundColor(ThemeManager.getInstance().primaryColor);
		// The status bar behind the drawer uses the primary color shifted darker by
		// CircleView.shiftColorDown.
		mDrawerLayout.setStatusBarBackgroundColor(
		        CircleView.shiftColorDown(ThemeManager.getInstance().primaryColor));
		tabLayout.setBackgroundColor(this.primaryColor);
		tabLayout.setTabTextColors(pagerAdapter.getTabColors());
		tabLayout.setSelectedTabIndicatorColor(indicatorColor);

		// Refreshes the existing custom tab icons with the current tint list and icons; a tab
		// without a custom view is skipped.
		if(!AppSettings.getInstance().textTabsEnabled) {
			for (int i = 0; i < tabLayout.getTabCount(); i++) {
				TabLayout.Tab tab = tabLayout.getTabAt(i);
				if (tab.getCustomView() != null) {
					MainPagerAdapter adapter = pagerAdapter;
					ImageView tabIcon = (ImageView) tab.getCustomView().findViewById(R.id.tab_icon);
					if (DeviceUtils.isLollipopOrLater()) {
						tabIcon.setImageTintList(adapter.getTabColors());
					}
					tabIcon.setImageDrawable(adapter.getTabIcon(i));
					if (i == adapter.lastSelectedTab) {
						tabIcon.setSelected(true);
					}
				}
			}
		}

		playingBarLayout.setColors(this.primaryColor, this.accentColor);

		// The checked state must come before the empty state: a ColorStateList uses the first
		// entry that matches, and the empty set matches every state.
		int[][] states = new int[][]{
				new int[]{android.R.attr.state_checked},
				new int[]{}
		};

		// Each color lines up with the state at the same index: checked items get checkedItemColor, all
		// others get the secondary color.
		int[] colors = new int[]{
				checkedItemColor,
				ContextCompat.getColor(this, ThemeColors.getSecondaryTextColorRes())
		};

		navigationView.setItemTextColor(new ColorStateList(states, colors));
		navigationView.setItemIconTintList(new ColorStateList(states, colors));

		// The drawer icon is tinted with the text color for lightTheme and set as the home
		// indicator, replacing the default up arrow.
		Drawable menuIcon = DrawableCompat.wrap(ContextCompat.getDrawable(
				MainActivity.this, R.drawable.ic_menu_drawer));

		DrawableCompat.setTint(menuIcon, ThemeColors.getThemeTextColor(
				MainActivity.this, lightTheme));

		getSupportActionBar().setHomeAsUpIndicator(menuIcon);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		// Dynamically change the menu color
		MenuUtils.tintToolbar(toolBar,
			      ThemeColors.getThemeTextColor(MainActivity.this, lightTheme), this);

		// Pushes the now-playing state again when the activity returns to the front.
		updateNowPlayingState();

		// The app-events logger is activated here and deactivated in onPause, so the two calls
		// stay paired.
		com.facebook.appevents.AppEventsLogger.activateApp(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.facebook.appevents.AppEventsLogger.deactivateApp(this);
	}

	/**
	 * onResume calls this and recreates the activity when it returns true, since the tab layout is
	 * only built in onCreate.
	 */
	@Override
	public final boolean isThemeChanged() {
		// A theme is seen as changed when the theme name differs or textTabsEnabled was toggled since
		// the values were last recorded.
		return !themeName
		                       .equals(ThemeManager.getInstance().themeName) ||
		       textTabsEnabled != AppSettings.getInstance().textTabsEnabled;
	}

	/**
	 * Update the playing state
	 */
	private void updateNowPlayingState() {
		// Nothing happens while the queue has no current track; otherwise
		// UpdateCurrentPlayingTrackEvent is posted to subscribers and updateNowPlayingInfo is
		// called.
		if (PlayerQueue.getInstance().getCurrentTrack() != null) {
			BusProvider.getBus().post(new UpdateCurrentPlayingTrackEvent());

			updateNowPlayingInfo();
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
	                           int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// The search page at index 0 reapplies its theme when selected, but only if its fragment
		// exists.
		if (position == 0 && pagerAdapter.getFragment(0) != null)
			((SearchFragment) pagerAdapter.getFragment(0)).applyTheme();

		// A multi-selection left open in the previous page is ended whenever the page changes.
		finishMultiSelection();

		// update TabLayout's selected tab
		if (position < tabLayout.getTabCount()) tabLayout.getTabAt(position).select();

		// Sync up the Now Playing state
		updateNowPlayingState();

		// Save the last selected tab
		Preferences.putInt("LATEST_SELECTED_TAB",
		        position);

		// Hides the soft keyboard after every page change.
		TrackUtils.hideKeyboard(this);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Created in onCreate; null before that.
	 */
	public SimpleTrackDownloader trackPresenter;

	private DownloadCompleteReceiver downloadReceiver;

	private DownloadManager downloadManager;

	private long downloadId;

	@Override
	public final void setDownloadId(long id) {
		downloadId = id;
	}

	@Override
	public final DownloadManager getDownloadManager() {
		return downloadManager;
	}

	@Override
	public final void downloadTrack(MTrack onlineTrack) {
		TrackDownloader presenter = trackPresenter;
		// A track without fetched info is first searched by title, and SearchInfoCallback
		// continues from there. An isPleer track has its info fetched on a new background thread,
		// one per call. Any other track is downloaded straight from its own fields.
		if (onlineTrack.infoGotten) {
			if (onlineTrack.isPleer) {
				new Thread(new StreamRedirectResolver(presenter, onlineTrack)).start();
			} else {
				// Built from the track's own fields, with isSoundCloud false and the CROP artwork
				// URL, then passed straight to startDownload.
				MTrackInfo info = new MTrackInfo();
				info.trackName = onlineTrack.title;
				info.trackUrl = onlineTrack.streamUrl;
				info.artistName = onlineTrack.artist;
				info.collectionName = onlineTrack.album;
				info.duration = onlineTrack.duration;
				info.artworkUrl = onlineTrack.getArtworkUrl(MTrack.ArtworkSize.CROP);
				info.isSoundCloud = false;
				presenter.startDownload(info);
			}
		} else {
			// Look the track up before downloading it
			ApiClient.getInstance().itunesService
					.searchTracks(onlineTrack.title, new SearchInfoCallback(presenter, onlineTrack));
		}
	}

	/**
	 * The selected index is looked up only after setPlayingQueue, because shuffling may have
	 * reordered the queue.
	 */
	@Override
	public final void playTrackFromList(MTrack selectedTrack,
                                            List<MTrack> trackList) {
		// start playing track
		setPlayingQueue(trackList,
		        PlaybackSettings.getInstance().shuffleEnabled);

		// Change queue source
		PlayerQueue.getInstance()
				       .queueSource = getString(R.string.playing_queue);

		// play the selected track
		int selectedIndex =
		        PlayerQueue.getInstance().indexOf(selectedTrack);
		playTrackAt(selectedIndex);
	}

	/**
	 * The emptiness check must run before addTrack, since afterwards the queue is never empty.
	 * When it was empty, the queue is shuffled if shuffle is on, index 0 becomes current and the
	 * service opens that track; for example, an empty queue plus one track starts that track.
	 */
	@Override
	public final void appendToQueue(MTrack track) {
		//Find if the queue was empty
		boolean wasEmptyBefore =
		        PlayerQueue.getInstance().getActiveQueue().size() == 0;

		// add tracks to queue
		PlayerQueue.getInstance().addTrack(track);

		// start playing when queue was previously empty
		if (wasEmptyBefore) {
			// Shuffling happens before currentIndex is set to 0, so playback starts from whichever
			// track the shuffle put first.
			if (PlaybackSettings.getInstance().shuffleEnabled)
				PlayerQueue.getInstance().shuffle();

			PlayerQueue.getInstance().currentIndex = 0;
			playbackService.openTrack(true, true);
		}
	}

	/**
	 * Appends the tracks. Playback starts only when the queue was empty before the call, in the
	 * same way as appendToQueue.
	 */
	@Override
	public final void addTracksToQueue(List<MTrack> allTracks) {
		//Find if the queue was empty
		boolean wasEmptyBefore =
		        PlayerQueue.getInstance().getActiveQueue().size() == 0;

		// add tracks to queue
		PlayerQueue.getInstance().addTracks(allTracks);

		// start playing when queue was previously empty
		if (wasEmptyBefore) {
			if (PlaybackSettings.getInstance().shuffleEnabled)
				PlayerQueue.getInstance().shuffle();

			PlayerQueue.getInstance().currentIndex = 0;
			playbackService.openTrack(true, true);
		}
	}

	@Override
	public final void renameLocalPlaylist(MLocalPlaylist playlist) {
		//Show playlist name dialog
		PlaylistDialogs.
		        showPlaylistNameDialog(this, mainViewPager, null, playlist,
		                false);
	}

	@Override
	public final void renameOnlinePlaylist(MLocalPlaylist playlist) {
		// Works like renameLocalPlaylist, but through the online-playlist name dialog.
		PlaylistDialogs.
		        showOnlinePlaylistNameDialog(this, mainViewPager, null,
		                playlist, false);
	}

	@Override
	public final void addLocalTracksToPlaylist(List<MLocalTrack> allTracks) {
		//show add tracks dialog
		PlaylistDialogs.showLocalAddToPlaylistDialog(this, mainViewPager, allTracks);
	}

	@Override
	public final void addToPlaylist(List<MLocalTrack> allTracks) {
		// Delegates to addLocalTracksToPlaylist, so both interfaces share one dialog path.
		addLocalTracksToPlaylist(allTracks);
	}

	@Override
	public final void addToPlayingQueue(List<MLocalTrack> allTracks) {
		// Delegates to playLocalTracksNext, so these tracks are inserted through playNextAll
		// rather than appended at the end.
		playLocalTracksNext(allTracks);
	}

	@Override
	public final void addTracksToPlaylist(List<MTrack> allTracks) {
		//show add tracks dialog
		PlaylistDialogs.showOnlineAddToPlaylistDialog(this, mainViewPager, allTracks);
	}

	@Override
	public final void playLocalTracksNext(List<MLocalTrack> allTracks) {
		// Logs an analytics event, converts the local tracks with TrackUtils.toTracks and inserts
		// them with playNextAll; the start on an empty queue follows appendToQueue.
		getAnalyticsTracker().setScreenName("Home Screen");
		getAnalyticsTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("Action").setAction("Add tracks to queue")
				                                   .build());

		//Find if the queue was empty
		boolean wasEmptyBefore =
		        PlayerQueue.getInstance().getActiveQueue().size() == 0;

		// add tracks to queue
		PlayerQueue.getInstance()
				       .playNextAll(TrackUtils.toTracks(allTracks));

		// start playing when queue was previously empty
		if (wasEmptyBefore) {
			if (PlaybackSettings.getInstance().shuffleEnabled)
				PlayerQueue.getInstance().shuffle();

			PlayerQueue.getInstance().currentIndex = 0;
			playbackService.openTrack(true, true);
		}
	}

	@Override
	public final void addTracksToBottomQueue(List<MLocalTrack> allTracks) {
		// Same as playLocalTracksNext, except that the converted tracks are appended with
		// addTracks and the event action is different.
		getAnalyticsTracker().setScreenName("Home Screen");
		getAnalyticsTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("Action")
				                  .setAction("Add tracks to bottom queue")
				                  .build());

		//Find if the queue was empty
		boolean wasEmptyBefore =
		        PlayerQueue.getInstance().getActiveQueue().size() == 0;

		// add tracks to queue
		PlayerQueue.getInstance()
				       .addTracks(TrackUtils.toTracks(allTracks));

		// start playing when queue was previously empty
		if (wasEmptyBefore) {
			if (PlaybackSettings.getInstance().shuffleEnabled)
				PlayerQueue.getInstance().shuffle();

			PlayerQueue.getInstance().currentIndex = 0;
			playbackService.openTrack(true, true);
		}
	}

	/**
	 * Hands the tracks to playNextAll, the same way playLocalTracksNext does, without converting
	 * them. Nothing is downloaded here.
	 */
	@Override
	public final void playTracksNext(List<MTrack> allTracks) {
		getAnalyticsTracker().setScreenName("Home Screen");
		getAnalyticsTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory("Action").setAction("Add tracks to queue")
				                                   .build());

		//Find if the queue was empty
		boolean wasEmptyBefore =
		        PlayerQueue.getInstance().getActiveQueue().size() == 0;

		// add tracks to queue
		PlayerQueue.getInstance()
				       .playNextAll(allTracks);

		// start playing when queue was previously empty
		if (wasEmptyBefore) {
			if (PlaybackSettings.getInstance().shuffleEnabled)
				PlayerQueue.getInstance().shuffle();

			PlayerQueue.getInstance().currentIndex = 0;
			playbackService.openTrack(true, true);
		}
	}

	@Override
	public final void playTrackInQueue(MLocalTrack selectedTrack,
                                           List<MLocalTrack> allTracks, boolean shuffle) {
		// start playing track
		setPlayingQueue(TrackUtils.toTracks(allTracks), shuffle);

		// change queue source
		PlayerQueue.getInstance()
				       .queueSource = getString(R.string.playing_queue);

		// play the selected track
		MTrack mTrack = TrackUtils.toTrack(selectedTrack);
		int selectedIndex =
		        PlayerQueue.getInstance().indexOf(mTrack);
		playTrackAt(selectedIndex);
	}

	@Override
	public final void onTrackSelected(MLocalTrack searchedTrack) {
		// A null track is ignored; otherwise the search page opens with that track's title as the
		// query.
		if(searchedTrack != null)
			showSearch(searchedTrack.title);
	}

	/**
	 * Show the search fragment
	 */
	private void showSearch(String query) {
		// The page is switched before SearchForEvent is posted, so the search page is already
		// selected when the event goes out.
		mainViewPager.setCurrentItem(0);
		BusProvider.getBus().post(new SearchForEvent(query));
	}

	@Override
	public final void onDownloadComplete(String title) {
		// toast_downloaded is used as a format string, and the title fills its placeholder.
		SnackbarUtils.showSnackbar(
				mainViewPager, String.format(getString(R.string.toast_downloaded), title));
	}

	public final void onDismissed() {
	}

	/**
	 * Opens MusicPlayerActivity through startWithoutReveal and passes the service's current
	 * playing state.
	 */
	@Override
	public final void openNowPlaying() {
		// Open it
		MusicPlayerActivity.startWithoutReveal(this, playbackService.isPlaying());
	}
}
