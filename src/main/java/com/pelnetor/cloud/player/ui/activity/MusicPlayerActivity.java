/*
 * Runs the now-playing screen: it shows the current track from the shared PlayerQueue and
 * PlaybackSettings singletons, and sends user actions to MusicPlaybackService as intents with
 * action strings. It is launched through start or startWithoutReveal. onCreate builds the views
 * and reads the intent extras, onResume rebuilds the artwork pager and may load a track from the
 * intent's data URI, and onPlaybackServiceConnected opens that track when playAnotherTrack is set.
 * Service callbacks and bus events refresh the views through displayTrack and updateControls. The
 * artwork pager both follows and drives the queue index: swiping to another page plays that track,
 * and the current page's palette recolours the controls.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ShareCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.pelnetor.cloud.player.common.Analytics;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.db.OnlineDatabase;
import com.pelnetor.cloud.player.db.model.OnlineTrack;
import com.pelnetor.cloud.player.domain.model.MLocalPlaylist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.domain.model.bus.OnSearchEvent;
import com.pelnetor.cloud.player.localmedia.LocalTrackLoader;
import com.pelnetor.cloud.player.localmedia.PlaylistQuery;
import com.pelnetor.cloud.player.localmedia.PlaylistTrackLoader;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.service.PlaybackSettings;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.settings.AppSettings;
import com.pelnetor.cloud.player.ui.adapter.ArtworkPagerAdapter;
import com.pelnetor.cloud.player.ui.customview.PlayPauseView;
import com.pelnetor.cloud.player.ui.customview.SliderTrackingListener;
import com.pelnetor.cloud.player.ui.customview.Slider;
import com.pelnetor.cloud.player.ui.dialog.SleepTimerDialog;
import com.pelnetor.cloud.player.ui.fragment.ArtworkFragment;
import com.pelnetor.cloud.player.ui.fragment.ArtworkPaletteListener;
import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.cloud.player.util.StringUtils;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.cloud.player.util.PlaylistDialogs;
import com.pelnetor.cloud.player.util.PlaylistStore;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.cloud.player.util.SnackbarUtils;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;
import timber.log.Timber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

/**
 * Acts as its own page listener for the artwork pager, its own popup menu handler, the time
 * slider's listener and the artwork adapter's palette listener, so all of those callbacks land in
 * the methods below.
 */
public class MusicPlayerActivity extends BaseMusicServiceConnectionActivity implements ViewPager.OnPageChangeListener, PopupMenu.OnMenuItemClickListener, SliderTrackingListener, ArtworkPaletteListener {
    /**
     * Static, so all instances share them; the decelerate and accelerate ones drive the favorite
     * burst animation in onOptionsItemSelected.
     */
    private final static DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    private final static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    private final static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4);
    /**
     * Filled by the generated binder when onCreate calls ButterKnife.bind(this), and set back to
     * null by its unbind.
     */
    @Bind(R.id.tv_max_time) TextView tvMaxTime;
    @Bind(R.id.tv_track_name) TextView tvTrackName;
    @Bind(R.id.tv_username) TextView tvUserName;
    @Bind(R.id.slider_time) Slider sliderTime;
    @Bind(R.id.btn_shuffle) ImageButton btnShuffle;
    @Bind(R.id.btn_prev) ImageButton btnPrev;
    @Bind(R.id.btn_play) PlayPauseView btnPlay;
    @Bind(R.id.btn_next) ImageButton btnNext;
    @Bind(R.id.btn_repeat) ImageButton btnRepeat;
    @Bind(R.id.progress_wheel) ProgressWheel preparingProgress;
    @Bind(R.id.vp_artwork) ViewPager artworksViewPager;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.status_bar) View statusBar;
    @Bind(R.id.btn_playing_queue) Button btnPlayingQueue;
    @Bind(R.id.btn_menu_more) ImageButton btnMenuMore;
    @Bind(R.id.rootview) View rootView;
    @Bind(R.id.tv_current_time) TextView tvCurrentTime;
    @Bind(R.id.layout_track_info) RelativeLayout layoutTrackInfo;
    @Bind(R.id.iv_favorite) ImageView ivFavorite;
    @Bind(R.id.v_bg_favorite) View viewFavorite;
    @Bind(R.id.reveal_view) View revealView;
    /**
     * True when the launch intent asked for another track or onResume loaded a local file;
     * onPlaybackServiceConnected then calls openTrack.
     */
    private boolean playAnotherTrack;
    /**
     * Last track read from PlayerQueue; it can be null when the queue has no current track.
     */
    private MTrack currentTrack;
    private ArtworkPagerAdapter artworkAdapter;
    /**
     * Set by displayTrack from the stored favorites and flipped by the favorite menu action;
     * updateFavoriteIcon draws it.
     */
    private boolean isFavorite = false;
    /**
     * Both menu items stay null until onCreateOptionsMenu runs, which is why their update methods
     * check for null.
     */
    private MenuItem favoriteMenuItem;
    private MenuItem deviceBroadcastMenuItem;
    final int[] revealStartLocation = new int[2];
    /**
     * displayTrack returns early when the sanitized value of this equals the new track's id, so
     * the same track is not redrawn and the slider is not reset.
     */
    private String currentTrackId = "";
    private boolean openIntentData;

    /**
     * PLAY_ANOTHER_TRACK is always false here, so onCreate takes the PLAYING_STATE branch. A null
     * location puts OPEN_FROM_NOTIFICATION=true in place of the reveal extra.
     */
    public static void start(Context context, boolean isPlaying, int[] revealStartLocation) {
        Intent intent = new Intent(context, MusicPlayerActivity.class);
        intent.putExtra("PLAY_ANOTHER_TRACK", false);
        intent.putExtra("PLAYING_STATE", isPlaying);
        if (revealStartLocation != null) {
            intent.putExtra("reveal_start_location", revealStartLocation);
        } else {
            intent.putExtra("OPEN_FROM_NOTIFICATION", true);
        }
        context.startActivity(intent);
    }

    public static void startWithoutReveal(Context context, boolean playing) {
        // Passing null marks the launch with OPEN_FROM_NOTIFICATION instead of a reveal location.
        start(context, playing, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the layout inflates with
        // the transparent status style.
        setTheme(ThemeManager.getInstance().getTransparentStatusStyle());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_music_player_content);
        // Must run before any bound field is used; the toolbar and buttons below are null until
        // this call.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        toolbar.setTitle("");
        // The title is cleared on both the toolbar and the action bar, so only the track views
        // show text.
        getSupportActionBar().setTitle("");

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow is handled by a listener object given this activity, not by
        // onOptionsItemSelected.
        toolbar.setNavigationOnClickListener(new MusicPlayerBackClickListener(this));
        toolbar.setPopupTheme(getActionBarTheme());

        // First pager build; onResume rebuilds it right after, and displayTrack later moves it to
        // the queue index.
        setupArtworkPager();

        // Starting colours from the theme; onPaletteChanged and displayTrack later replace them
        // with the artwork's accent colour.
        btnPlay.setColor(ThemeManager.getInstance().accentColor);
        sliderTime.setPrimaryColor(ThemeManager.getInstance().accentColor);

        // Dark themes get the white icon sets, light themes the black ones.
        btnShuffle.setImageResource(ThemeManager.getInstance().darkTheme ? R.drawable.white_shuffle_button_selector : R.drawable.shuffle_button_selector);
        btnRepeat.setImageResource(ThemeManager.getInstance().darkTheme ? R.drawable.white_repeat_button_selector : R.drawable.repeat_button_selector);
        btnPrev.setImageResource(ThemeManager.getInstance().darkTheme ? R.drawable.ic_skip_previous_white_48dp : R.drawable.ic_skip_previous_black_36dp);
        btnNext.setImageResource(ThemeManager.getInstance().darkTheme ? R.drawable.ic_skip_next_white_48dp : R.drawable.ic_skip_next_black_36dp);

        Drawable moreIcon = android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_more_vert_black_36dp);
        // Wrapping lets setTint work on older platform drawables; the more and queue icons are
        // both tinted with the primary text colour.
        moreIcon = android.support.v4.graphics.drawable.DrawableCompat.wrap(moreIcon);
        android.support.v4.graphics.drawable.DrawableCompat.setTint(moreIcon, android.support.v4.content.ContextCompat.getColor(this, ThemeColors.getPrimaryTextColorRes()));
        btnMenuMore.setImageDrawable(moreIcon);

        Drawable queueIcon = android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.ic_queue_music_black_24dp);
        queueIcon = android.support.v4.graphics.drawable.DrawableCompat.wrap(queueIcon);
        android.support.v4.graphics.drawable.DrawableCompat.setTint(queueIcon, android.support.v4.content.ContextCompat.getColor(this, ThemeColors.getPrimaryTextColorRes()));
        btnPlayingQueue.setCompoundDrawablesWithIntrinsicBounds(null, null, queueIcon, null);

        // Registration enables onDataBaseEvent and onSearchEvent; onDestroy unregisters.
        BusProvider.getBus().register(this);

        if (!TrackUtils.isStatusBarSupported()) {
            statusBar.setVisibility(View.GONE);
        }

        // A recreated screen does not open the launching intent's file again.
        openIntentData = savedInstanceState == null;
        Intent intent = getIntent();
        if (intent != null) {
            playAnotherTrack = intent.getBooleanExtra("PLAY_ANOTHER_TRACK", false);
            if (playAnotherTrack) {
                // The track is unwrapped from the BUNDLE_TRACK parcel and shown at once, before
                // the service connects.
                currentTrack = Parcels.unwrap(intent.getParcelableExtra("BUNDLE_TRACK"));
                displayTrack(currentTrack);
            } else {
                // Without a track extra, only the play/pause icon is set from the caller's playing
                // state.
                final boolean isPlaying = intent.getBooleanExtra("PLAYING_STATE", false);
                btnPlay.setIsPlaying(isPlaying);
            }
        }

        // Drag events now reach onValueChanging and onValueReleased.
        sliderTime.setSliderListener(this);

        updateUpNextText();

        // The play button starts visible; service callbacks switch to the progress wheel while
        // preparing.
        setPreparingState(false);

        revealView.setVisibility(View.GONE);
    }

    /**
     * Called from onCreate, onResume and onRefresh. Each call replaces the adapter and
     * moves to the queue's current index. Up to three pages on each side stay alive.
     */
    private void setupArtworkPager() {
        // A new adapter on each call drops the old fragments; its artworkListener routes palettes
        // to onPaletteChanged.
        this.artworkAdapter = new ArtworkPagerAdapter(getSupportFragmentManager());
        this.artworkAdapter.artworkListener = this;
        this.artworksViewPager.setAdapter(artworkAdapter);
        this.artworksViewPager.setCurrentItem(PlayerQueue.getInstance().currentIndex);
        this.artworksViewPager.setOffscreenPageLimit(3);

        ViewPager viewPager = this.artworksViewPager;
        com.ToxicBakery.viewpager.transforms.ABaseTransformer tran;
        // The setting is matched by its display name; any name not listed falls back to
        // DefaultTransformer.
        switch (AppSettings.getInstance().getPagerTransformer()) {
            case "Accordion":
                tran = new com.ToxicBakery.viewpager.transforms.AccordionTransformer();
                break;
            case "Background To Foreground":
                tran = new com.ToxicBakery.viewpager.transforms.BackgroundToForegroundTransformer();
                break;
            case "Cube In":
                tran = new com.ToxicBakery.viewpager.transforms.CubeInTransformer();
                break;
            case "Cube Out":
                tran = new com.ToxicBakery.viewpager.transforms.CubeOutTransformer();
                break;
            case "Depth Page":
                tran = new com.ToxicBakery.viewpager.transforms.DepthPageTransformer();
                break;
            case "Flip Horizontal":
                tran = new com.ToxicBakery.viewpager.transforms.FlipHorizontalTransformer();
                break;
            case "Flip Vertical":
                tran = new com.ToxicBakery.viewpager.transforms.FlipVerticalTransformer();
                break;
            case "Foreground To Background":
                tran = new com.ToxicBakery.viewpager.transforms.ForegroundToBackgroundTransformer();
                break;
            case "Rotate Down":
                tran = new com.ToxicBakery.viewpager.transforms.RotateDownTransformer();
                break;
            case "Rotate Up":
                tran = new com.ToxicBakery.viewpager.transforms.RotateUpTransformer();
                break;
            case "Scale In Out":
                tran = new com.ToxicBakery.viewpager.transforms.ScaleInOutTransformer();
                break;
            case "Stack":
                tran = new com.ToxicBakery.viewpager.transforms.StackTransformer();
                break;
            case "Tablet":
                tran = new com.ToxicBakery.viewpager.transforms.TabletTransformer();
                break;
            case "Zoom In":
                tran = new com.ToxicBakery.viewpager.transforms.ZoomInTransformer();
                break;
            case "Zoom Out":
                tran = new com.ToxicBakery.viewpager.transforms.ZoomOutTranformer();
                break;
            case "Zoom Out Slide":
                tran = new com.ToxicBakery.viewpager.transforms.ZoomOutSlideTransformer();
                break;
            default:
                tran = new com.ToxicBakery.viewpager.transforms.DefaultTransformer();
                break;
        }

        // tran is never null here. The pager repopulates only when it had no transformer
        // before, and its children are always drawn in reverse order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Page transformers are applied only from Honeycomb on; older devices keep plain
            // sliding.
            viewPager.setPageTransformer(true, tran);
        }
        // The listener is added after setCurrentItem in this call, and onPageSelected then follows
        // later page changes.
        this.artworksViewPager.addOnPageChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on each resume makes the pager match the queue's current contents and index.
        setupArtworkPager();
        if (PlayerQueue.getInstance().currentIndex >= 0) {
            // The up-next text is refreshed only when the queue has a current index of at least 0.
            updateUpNextText();
        }
        // Shuffle and repeat buttons are read back from PlaybackSettings in case they changed on
        // another screen.
        btnShuffle.setSelected(PlaybackSettings.getInstance().shuffleEnabled);
        updateRepeatButton(PlaybackSettings.getInstance().repeatMode);

        // getIntent() keeps returning the launching intent; its data URI is handled only on the
        // first resume after a launch, not on every resume.
        Intent intent = getIntent();
        if (intent != null && openIntentData) {
            openIntentData = false;
            boolean isLocalTrackExists = false;
            MLocalTrack track = null;

            Uri audioUri = intent.getData();
            if (audioUri != null) {
                Timber.d(audioUri.toString());
                // A file URI gives the path directly.
                if("file".equals(audioUri.getScheme())) {
                    track = LocalTrackLoader.getTrackByPath(this, audioUri.getPath());
                } else if(audioUri.toString().contains("download")) {
                    Cursor cursor = getContentResolver().query(audioUri, null, null, null, null);
                    if(cursor != null && cursor.moveToFirst()) {
                        Timber.d(cursor.getColumnIndex("_data") + "");
                        String path = cursor.getString(cursor.getColumnIndex("_data"));
                        cursor.close();
                        track = LocalTrackLoader.getTrackByPath(this, path);
                    } else if(cursor != null) {
                        cursor.close();
                    }
                } else {
                    // Other schemes are not handled; the user gets a snackbar and track stays
                    // null.
                    SnackbarUtils.showSnackbar(tvTrackName, getString(R.string.feature_not_supported));
                }
                // A track counts as found only with a non-empty localUrl. That also sets
                // playAnotherTrack, so onPlaybackServiceConnected starts it.
                if(track != null) {
                    if(!TextUtils.isEmpty(track.localUrl)) {
                        isLocalTrackExists = true;
                        playAnotherTrack = true;
                    }
                }
            }

            // The queue is replaced by this single track at index 0, so the service connection
            // opens it.
            if (isLocalTrackExists && playAnotherTrack) {
                currentTrack = TrackUtils.toTrack(track);
                PlayerQueue.getInstance().clear();
                PlayerQueue.getInstance().addTrack(currentTrack);
                PlayerQueue.getInstance().currentIndex = 0;
                displayTrack(currentTrack);
            }
        }

        // Always redraws from the queue; displayTrack skips the work when the id matches the track
        // already shown.
        if(PlayerQueue.getInstance().getCurrentTrack() != null) {
            displayTrack(PlayerQueue.getInstance().getCurrentTrack());
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered before super.onDestroy, so bus events stop reaching a destroyed activity.
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public final void onPlaybackServiceConnected(MusicPlaybackService service) {
        // The queue is read again here because it may have changed before the service connected.
        currentTrack = PlayerQueue.getInstance().getCurrentTrack();
        displayTrack(currentTrack);
        if (playAnotherTrack){
            // Only launches that chose a new track start playback; a plain open of the player
            // leaves the service as it is.
            playbackService.openTrack(true, true);
        }
    }

    @Override
    public final void onPlayingTrackChanged() {
        // Refreshes the up-next label before displayTrack, which skips work only when the id is
        // unchanged.
        currentTrack = PlayerQueue.getInstance().getCurrentTrack();
        updateUpNextText();
        displayTrack(currentTrack);
    }


    @Override
    public final void onPlayStateChanged() {
        btnPlay.setIsPlaying(false);
    }

    @Override
    public final void onPlayingInfoChanged() {
        // The wheel follows isPreparing() directly.
        setPreparingState(playbackService.isPreparing());
    }

    @Override
    public final void onProgressChanged(int position) {
        // With a service, the play icon follows isPlaying(); the wheel is then hidden whatever the
        // preparing check showed.
        if(playbackService != null) {
            if(PlayerQueue.getInstance().getCurrentTrack() != null) {
                if(!PlayerQueue.getInstance().getCurrentTrack().isConvertedFromMLocalTrack) {
                    setPreparingState(playbackService.isPreparing());
                }
            }

            btnPlay.setIsPlaying(playbackService.isPlaying());
        }
        setPreparingState(false);

        // While the user drags the slider, progress updates are ignored so they do not pull the
        // thumb away.
        if (sliderTime == null || sliderTime.isTracking) {
            return;
        }
        sliderTime.setValue(position);

        // currentTrack is filled lazily when a progress tick arrives before any track was shown.
        if (currentTrack == null) {
            currentTrack = PlayerQueue.getInstance().getCurrentTrack();
        }

        // A position past the duration is capped in the label, so a track of 200 given position
        // 205 shows 200.
        if((currentTrack != null) && (position <= currentTrack.duration)) {
            tvCurrentTime.setText(StringUtils.formatMinutesSeconds(position));
        } else if(currentTrack != null) {
            tvCurrentTime.setText(StringUtils.formatMinutesSeconds(currentTrack.duration));
        }
    }

    @com.squareup.otto.Subscribe
    public void onDataBaseEvent(final DataBaseChangedEvent event) {
        // Action code 5 is skipped; other database changes reload the current track by its
        // localId.
        if(event.mAction != 5 && PlayerQueue.getInstance().getCurrentTrack() != null) {
            final MLocalTrack track = LocalTrackLoader.getTrackById(this, PlayerQueue.getInstance().getCurrentTrack().localId);
            final MTrack reloadedTrack = track == null ? null : TrackUtils.toTrack(track);
            if (reloadedTrack != null) {
                // Labels show the reloaded title and album name at once.
                tvTrackName.setText(TrackUtils.sanitize(reloadedTrack.title));
                tvUserName.setText(TrackUtils.sanitize(reloadedTrack.albumName));
                final PlayerQueue queue = PlayerQueue.getInstance();
                final int index = PlayerQueue.getInstance().currentIndex;
                // An empty queue or an index past its end leaves the queue untouched after the
                // labels change.
                if (queue.playingQueue == null || queue.playingQueue.size() == 0)
                    return;
                if (index >= queue.playingQueue.size())
                    return;

                if (reloadedTrack != null) {
                    // The entry at the current index is swapped for the reloaded track, so later
                    // queue reads see the new tags.
                    queue.playingQueue.remove(index);
                    queue.playingQueue.add(index, reloadedTrack);
                }
            }

        }
    }

    /**
     * The player closes on any search event, including the one its own "search this song" menu
     * item posts.
     */
    @com.squareup.otto.Subscribe
    public void onSearchEvent(final OnSearchEvent event) {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.music_player_menu, menu);
        // Items are taken by position, so favorite must stay first and device broadcast fifth in
        // music_player_menu.
        favoriteMenuItem = menu.getItem(0);
        deviceBroadcastMenuItem = menu.getItem(4);
        updateFavoriteIcon();
        updateDeviceBroadcastItem();
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_equalizer:
                // A missing service or an invalid audio session shows an error dialog instead of
                // opening the equalizer.
                if (playbackService == null || playbackService.getAudioSessionId() == AudioEffect.ERROR_BAD_VALUE) {
                    AppDialogs.showSimpleDialog(this, R.string.error, R.string.settings_err_no_audio_id, R.string.dialog_button_ok);
                    break;
                }
                Analytics.sendEqualizerEvent();
                final Intent equalizerIntent = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
                try {
                    equalizerIntent.putExtra(AudioEffect.EXTRA_AUDIO_SESSION, playbackService.getAudioSessionId());
                    equalizerIntent.putExtra(AudioEffect.EXTRA_CONTENT_TYPE, AudioEffect.CONTENT_TYPE_MUSIC);
                    // The system effects panel is tied to the service's session; a device with no
                    // panel throws, and the user gets a toast.
                    startActivityForResult(equalizerIntent, 0);
                } catch (final ActivityNotFoundException ex) {
                    Toast.makeText(this, this.getString(R.string.no_effects_for_you), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.action_sleep_timer:
                new SleepTimerDialog().show(getSupportFragmentManager(), "SleepTimer");
                break;
            case R.id.action_favorite:
                // The flag flips first, so the branch below adds on the way to favorite and
                // removes on the way back.
                isFavorite = !isFavorite;
                updateFavoriteIcon();
                if (isFavorite) {
                    viewFavorite.setVisibility(View.VISIBLE);
                    ivFavorite.setVisibility(View.VISIBLE);
                    viewFavorite.setScaleY(0.1f);
                    viewFavorite.setScaleX(0.1f);
                    viewFavorite.setAlpha(1f);
                    ivFavorite.setScaleY(0.1f);
                    ivFavorite.setScaleX(0.1f);

                    AnimatorSet animatorSet = new AnimatorSet();

                    // The background grows from 0.1 to 1 over 350 ms and fades out from 275 to 625
                    // ms; the heart grows over 500 ms and then shrinks over 500 ms, ending at 1000
                    // ms.
                    ObjectAnimator bgScaleYAnim = ObjectAnimator.ofFloat(viewFavorite, "scaleY", 0.1f, 1f);
                    bgScaleYAnim.setDuration(350);
                    bgScaleYAnim.setInterpolator(decelerateInterpolator);
                    ObjectAnimator bgScaleXAnim = ObjectAnimator.ofFloat(viewFavorite, "scaleX", 0.1f, 1f);
                    bgScaleXAnim.setDuration(350);
                    bgScaleXAnim.setInterpolator(decelerateInterpolator);
                    ObjectAnimator bgAlphaAnim = ObjectAnimator.ofFloat(viewFavorite, "alpha", 1f, 0f);
                    bgAlphaAnim.setDuration(350);
                    bgAlphaAnim.setStartDelay(275);
                    bgAlphaAnim.setInterpolator(decelerateInterpolator);
                    ObjectAnimator imgScaleUpYAnim = ObjectAnimator.ofFloat(ivFavorite, "scaleY", 0.1f, 1f);
                    imgScaleUpYAnim.setDuration(500);
                    imgScaleUpYAnim.setInterpolator(decelerateInterpolator);
                    ObjectAnimator imgScaleUpXAnim = ObjectAnimator.ofFloat(ivFavorite, "scaleX", 0.1f, 1f);
                    imgScaleUpXAnim.setDuration(500);
                    imgScaleUpXAnim.setInterpolator(decelerateInterpolator);
                    ObjectAnimator imgScaleDownYAnim = ObjectAnimator.ofFloat(ivFavorite, "scaleY", 1f, 0f);
                    imgScaleDownYAnim.setDuration(500);
                    imgScaleDownYAnim.setInterpolator(accelerateInterpolator);
                    ObjectAnimator imgScaleDownXAnim = ObjectAnimator.ofFloat(ivFavorite, "scaleX", 1f, 0f);
                    imgScaleDownXAnim.setDuration(500);
                    imgScaleDownXAnim.setInterpolator(accelerateInterpolator);

                    animatorSet.playTogether(bgScaleYAnim, bgScaleXAnim, bgAlphaAnim, imgScaleUpYAnim, imgScaleUpXAnim);
                    // Shrinking is chained after the heart's scale-up, so the heart reaches full
                    // size before it collapses.
                    animatorSet.play(imgScaleDownYAnim).with(imgScaleDownXAnim).after(imgScaleUpYAnim);
                    // The end listener receives this activity; hideFavoriteViews clears both views
                    // afterwards.
                    animatorSet.addListener(new MusicPlayerAnimationEndListener(this));

                    animatorSet.start();
                    // Local tracks use the device playlist store; other tracks use the online
                    // database.
                    if (PlayerQueue.getInstance().getCurrentTrack().isConvertedFromMLocalTrack) {
                        MLocalPlaylist favoritePlaylist = PlaylistStore.getFavoritePlaylist(this);
                        if (favoritePlaylist == null) {
                            // The playlist is stored under the fixed name "favorite_tracks_name",
                            // the same name displayTrack searches for. On -1, favoritePlaylist
                            // stays null and nothing is added.
                            long id = PlaylistStore.createPlaylist(this, "favorite_tracks_name");
                            if (id == -1) {
                                AppDialogs.showSimpleDialog(this, R.string.dialog_playlist_failed_title, R.string.dialog_playlist_failed_message, R.string.dialog_button_ok);
                            } else {
                                favoritePlaylist = new MLocalPlaylist();
                                favoritePlaylist.playlistName = getString(R.string.auto_playlist_favorites_songs);
                                favoritePlaylist.id = id;
                            }
                        } else {
                            // Only the in-memory copy gets the localized display name; the stored
                            // playlist keeps the fixed name.
                            favoritePlaylist.playlistName = getString(R.string.auto_playlist_favorites_songs);
                        }

                        if (favoritePlaylist != null) {
                            // The queue entry is re-read from the media store by localId, because
                            // the dialog helper takes MLocalTrack objects.
                            MLocalTrack local = LocalTrackLoader.getTrackById(this, PlayerQueue.getInstance().getCurrentTrack().localId);
                            if (local != null) {
                                List<MLocalTrack> tracks = new ArrayList<>();
                                tracks.add(local);
                                PlaylistDialogs.addLocalTracksToPlaylist(this, toolbar, tracks, favoritePlaylist);
                            }
                        }
                    } else {
                        MLocalPlaylist favoritePlaylist = OnlineDatabase.getFavoritePlaylist();
                        if (favoritePlaylist == null) {
                            long id = OnlineDatabase.createOnlinePlaylist("favorite_tracks_name");
                            // Any negative id counts as failure here, while the local branch
                            // checks -1 only.
                            if (id < 0) {
                                AppDialogs.showSimpleDialog(this, R.string.dialog_playlist_failed_title, R.string.dialog_playlist_failed_message, R.string.dialog_button_ok);
                            } else {
                                favoritePlaylist = new MLocalPlaylist();
                                favoritePlaylist.playlistName = getString(R.string.auto_playlist_favorites_songs);
                                favoritePlaylist.id = id;
                                // Marks the new object as an online playlist, as opposed to a
                                // device playlist.
                                favoritePlaylist.isLocal = false;
                            }
                        } else {
                            favoritePlaylist.playlistName = getString(R.string.auto_playlist_favorites_songs);
                        }

                        if (favoritePlaylist != null) {
                            MTrack local = PlayerQueue.getInstance().getCurrentTrack();
                            if (local != null) {
                                List<MTrack> tracks = new ArrayList<>();
                                tracks.add(local);
                                PlaylistDialogs.addOnlineTracksToPlaylist(this, toolbar, tracks, favoritePlaylist);
                            }
                        }
                    }
                } else {
                    if (PlayerQueue.getInstance().getCurrentTrack().isConvertedFromMLocalTrack) {
                        // Removal needs an existing favorite playlist; without one nothing
                        // happens.
                        final MLocalPlaylist favoritePlaylist = PlaylistStore.getFavoritePlaylist(this);
                        if (favoritePlaylist != null) {
                            favoritePlaylist.playlistName = getString(R.string.auto_playlist_favorites_songs);
                            final MLocalTrack local = LocalTrackLoader.getTrackById(this, PlayerQueue.getInstance().getCurrentTrack().localId);
                            PlaylistStore.removeTrackFromPlaylist(this, local, favoritePlaylist.id);
                        }
                    } else {
                        final String currentTrackId = PlayerQueue.getInstance().getCurrentTrack().id;
                        // Online favorites are matched by track_id, and only the first matching
                        // row is deleted.
                        List<OnlineTrack> onlineTracks = new Select().from(OnlineTrack.class).where("track_id = ?", currentTrackId).execute();
                        OnlineTrack trackToDelete = null;
                        if(onlineTracks.size() > 0) {
                            trackToDelete = onlineTracks.get(0);
                        }
                        if (trackToDelete != null) {
                            OnlineDatabase.deleteOnlineTrack(trackToDelete.getId());
                        }
                    }
                }
                break;
            case R.id.action_share_screenshot:
                // A null file means the screenshot failed, which shows a snackbar.
                File screenshot = MediaActions.saveScreenshot(this, rootView);
                if (screenshot != null) {
                    Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                            .setType("image/jpeg")
                            .setSubject(getString(R.string.share_screenshot_subject))
                            .addStream(Uri.fromFile(screenshot)).createChooserIntent();
                    // The chooser starts only when some activity can resolve it.
                    if (shareIntent.resolveActivity(getPackageManager()) != null) {
                        this.startActivity(shareIntent);
                    }
                } else {
                    SnackbarUtils.showSnackbar(rootView, getString(R.string.share_screenshot_error_message));
                }
                break;
            case R.id.action_device_broadcast:
                // The setting is flipped and saved first; turning it on pushes the current track's
                // metadata to the service immediately.
                AppSettings.getInstance().deviceBroadcast = !(AppSettings.getInstance().deviceBroadcast);
                AppSettings.save();
                if (AppSettings.getInstance().deviceBroadcast) {
                    playbackService.notifyMetaChanged(true, true);
                }
                updateDeviceBroadcastItem();
                break;
        }
        // The base class still sees every item, including ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only one of the play button and the progress wheel is shown; INVISIBLE keeps the layout
     * space of the hidden one.
     */
    private void setPreparingState(boolean isPreparing) {
        if (isPreparing) {
            btnPlay.setVisibility(View.INVISIBLE);
            preparingProgress.setVisibility(View.VISIBLE);
        } else {
            btnPlay.setVisibility(View.VISIBLE);
            preparingProgress.setVisibility(View.INVISIBLE);
        }
    }

    private void displayTrack(MTrack track) {
        // Null tracks and the track already shown are skipped, so repeated calls from resume and
        // the service callbacks do not reset the slider.
        if (track == null || TrackUtils.sanitize(currentTrackId).equals(track.id)) {
            return;
        }

        currentTrackId = track.id;

        sliderTime.setMinValue(0);
        // The slider runs from 0 to the duration cast to int, so its values match the positions
        // sent in seeks and progress updates.
        sliderTime.setMaxValue((int) track.duration);
        sliderTime.setValue(0);

        // The pager moves to the queue index; onPageSelected sees that index equals currentIndex
        // and does not start a new track.
        artworksViewPager.setCurrentItem(PlayerQueue.getInstance().currentIndex, true);

        tvTrackName.setText(TrackUtils.sanitize(track.title));
        // Local tracks show the album name, online tracks the uploader's username; with no user,
        // the old text stays.
        if (track.isConvertedFromMLocalTrack)
            tvUserName.setText(TrackUtils.sanitize(track.albumName));
        else if (track.user != null)
            tvUserName.setText(TrackUtils.sanitize(track.user.username));
        tvCurrentTime.setText(StringUtils.formatMinutesSeconds(0));
        tvMaxTime.setText(StringUtils.formatMinutesSeconds(track.duration));

        if (playbackService != null) {
            // When the service is bound, the slider and label jump to the live position instead of
            // staying at 0.
            int position = playbackService.getPosition();
            sliderTime.setValue(position);

            // Past the end, the label shows the duration, as in onProgressChanged.
            if ((track != null) && (position <= track.duration)) {
                tvCurrentTime.setText(StringUtils.formatMinutesSeconds(position));
            } else {
                tvCurrentTime.setText(StringUtils.formatMinutesSeconds(track.duration));
            }

            if (!track.isConvertedFromMLocalTrack) {
                setPreparingState(playbackService.isPreparing());
            }
        }

        updateControls(track);

        // Reapplies the current accent colour, which onPaletteChanged may have taken from the
        // artwork.
        btnPlay.setColor(accentColor);
        sliderTime.setPrimaryColor(accentColor);

        if (track.isConvertedFromMLocalTrack) {
            // For a local track, every playlist named "favorite_tracks_name" is loaded and its
            // tracks compared by id; for example, localId 42 is a favorite if any of those tracks
            // has id 42.
            long id = track.localId;
            List<MLocalPlaylist> localPlaylists = PlaylistQuery.loadPlaylists(this);
            List<MLocalTrack> favoriteTracks = new ArrayList<>();

            for (MLocalPlaylist item : localPlaylists) {
                if (!TextUtils.isEmpty(item.playlistName)) {
                    if (item.playlistName.equals("favorite_tracks_name")) {
                        favoriteTracks.addAll(PlaylistTrackLoader.loadPlaylistTracks(this, item.id));
                    }
                }
            }

            // Reset before the scan, so a track with no match ends up false.
            isFavorite = false;

            if (favoriteTracks.size() != 0) {
                for (MLocalTrack track1 : favoriteTracks) {
                    if (id == track1.id) {
                        isFavorite = true;
                        break;
                    }
                }
            }
        } else {
            // Online tracks are looked up by id in the online favorites table.
            isFavorite = OnlineDatabase.isTrackInFavorites(track.id);
        }

        updateFavoriteIcon();
    }

    private void updateFavoriteIcon() {
        // A filled heart marks a favorite and an outline marks a non-favorite; nothing happens
        // before the menu exists.
        if (favoriteMenuItem != null) {
            if (isFavorite) {
                favoriteMenuItem.setIcon(R.drawable.ic_favorite_white_24dp);
            } else {
                favoriteMenuItem.setIcon(R.drawable.ic_favorite_border_white_24dp);
            }
        }
    }

    // Called when the favorite burst ends or is cancelled, so neither view stays on screen.
    void hideFavoriteViews() {
        if (viewFavorite != null) {
            viewFavorite.setVisibility(View.GONE);
            ivFavorite.setVisibility(View.GONE);
        }
    }

    private void updateDeviceBroadcastItem() {
        if (deviceBroadcastMenuItem != null) {
            // The check mark mirrors the saved AppSettings value.
            deviceBroadcastMenuItem.setChecked(AppSettings.getInstance().deviceBroadcast);
        }
    }

    @OnClick(R.id.btn_play)
    public void onPlayButtonClicked() {
        // Play/pause goes to the service as a toggle intent; the icon changes later through the
        // service callbacks.
        Intent intent = new Intent(this, MusicPlaybackService.class);
        intent.setAction("com.pelnetor.melocloud.pro.togglepause");
        startService(intent);
    }

    /**
     * sliderValue holds the slider value and is sent as MEDIA_POSITION. Registration here is undone in
     * onValueChanging, so every start must be followed by an end.
     */
    @Override
    public final void onValueReleased(final int sliderValue) {
        //Register seekbar message handler
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(progressReceiver, new IntentFilter("EVENT_UPDATE_SEEKBAR"));

        final Intent intent = new Intent(this, MusicPlaybackService.class);
        intent.setAction("com.pelnetor.melocloud.pro.seek_to");
        intent.putExtra("MEDIA_POSITION", sliderValue);
        startService(intent);
    }

    @Override
    public final void onValueChanging(final int sliderValue) {
        // The label follows the thumb during a drag, and progress broadcasts stop until the thumb
        // is released.
        tvCurrentTime.setText(StringUtils.formatMinutesSeconds(sliderValue));

        //Stop progress update handler
        android.support.v4.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(progressReceiver);
    }

    @OnClick(R.id.btn_prev)
    public void onSkipPrev() {
        // Skips go through the service; onPlayingTrackChanged then refreshes the screen.
        Intent intent = new Intent(this, MusicPlaybackService.class);
        intent.setAction("com.pelnetor.melocloud.pro.previous");
        startService(intent);
    }

    @OnClick(R.id.btn_next)
    public void onSkipNext() {
        Intent intent = new Intent(this, MusicPlaybackService.class);
        intent.setAction("com.pelnetor.melocloud.pro.next");
        startService(intent);
    }

    /**
     * The button shows the inverse of the current setting at once. This method does not write
     * PlaybackSettings.shuffleEnabled; it only notifies the service.
     */
    @OnClick(R.id.btn_shuffle)
    public void onShuffleClick() {
        // 1 means shuffle is on, 0 off; the button is shown as selected when shuffle was off.
        int shuffleMode = PlaybackSettings.getInstance().shuffleEnabled ? 1 : 0;
        btnShuffle.setSelected(shuffleMode == 0);

        MusicPlaybackService.notifyShuffleModeChanged(this);

        // updateControls reruns so prev/next availability matches the new shuffle state.
        updateControls(PlayerQueue.getInstance().getCurrentTrack());
    }

    @OnClick(R.id.btn_repeat)
    public void onRepeatClick() {
        // Cycles 0, 1, 2 and back to 0; any other stored value also goes to 0.
        if (PlaybackSettings.getInstance().repeatMode == 0) {
            PlaybackSettings.getInstance().repeatMode = 1;
        } else if (PlaybackSettings.getInstance().repeatMode == 1) {
            PlaybackSettings.getInstance().repeatMode = 2;
        } else {
            PlaybackSettings.getInstance().repeatMode = 0;
        }
        // The new mode is saved and shown before the service is told it changed.
        PlaybackSettings.save();
        updateRepeatButton(PlaybackSettings.getInstance().repeatMode);

        updateControls(PlayerQueue.getInstance().getCurrentTrack());

        Intent intent = new Intent(this, MusicPlaybackService.class);
        intent.setAction("com.pelnetor.melocloud.pro.repeatmodechanged");
        startService(intent);
    }

    private void updateControls(MTrack track) {
        // The play icon shows playing only when a track is loaded and the service reports playing.
        if (currentTrack != null) {
            if (playbackService != null) {
                btnPlay.setIsPlaying(playbackService.isPlaying());
            } else {
                btnPlay.setIsPlaying(false);
            }
        } else {
            btnPlay.setIsPlaying(false);
        }

        final PlayerQueue queue = PlayerQueue.getInstance();
        // With an empty or null queue, both skip buttons are disabled.
        final boolean hasQueue = queue.playingQueue != null && queue.playingQueue.size() != 0;

        //previous button
        if (hasQueue && (PlaybackSettings.getInstance().shuffleEnabled || PlaybackSettings.getInstance().repeatMode == 1
                || (queue.currentIndex > 0 && queue.playingQueue.size() > 1))) {
            btnPrev.setEnabled(true);
            btnPrev.setAlpha(1.0f);
        } else {
            btnPrev.setEnabled(false);
            btnPrev.setAlpha(0.5f);
        }

        //next button
        if (hasQueue && (PlaybackSettings.getInstance().shuffleEnabled || PlaybackSettings.getInstance().repeatMode == 1
                || queue.currentIndex < queue.playingQueue.size() - 1)) {
            btnNext.setEnabled(true);
            btnNext.setAlpha(1.0f);
        } else {
            btnNext.setEnabled(false);
            btnNext.setAlpha(0.5f);
        }


        if (track == null) {
            btnPlay.setSelected(false);
        } else {
            // Shuffle is enabled only with a non-empty queue.
            btnShuffle.setEnabled(queue.playingQueue != null && queue.playingQueue.size() != 0);

            updateRepeatButton(PlaybackSettings.getInstance().repeatMode);
        }

    }

    //SCROLLING


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // A page the user swipes to becomes the playing track; programmatic moves to the current
        // index do not replay it.
        if (position != PlayerQueue.getInstance().currentIndex) {
            playTrackAt(position);
        }

        // Pages that already have a palette recolour the controls at once, without waiting for a
        // new palette callback.
        ArtworkFragment fragment = artworkAdapter.fragments.get(position);
        if (fragment != null && fragment.lastPalette != null) {
            onPaletteChanged(fragment.lastPalette, fragment.index);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onRefresh() {
        // Called when the queue changes; the label and the pager are both rebuilt from
        // PlayerQueue.
        updateUpNextText();
        setupArtworkPager();
    }

    private void updateUpNextText() {
        // The position is shown 1-based, so index 2 in a queue of 5 reads as 3 of 5; the next
        // track's title is added when one exists.
        if (PlayerQueue.getInstance().getNextTrack() != null) {
            btnPlayingQueue.setText(String.format(
                    getString(R.string.up_next),
                    PlayerQueue.getInstance().currentIndex + 1,
                    PlayerQueue.getInstance().getActiveQueue().size(),
                    PlayerQueue.getInstance().getNextTrack().title
            ));
        } else {
            btnPlayingQueue.setText(String.format(
                    getString(R.string.up_next_without_next_track),
                    PlayerQueue.getInstance().currentIndex + 1,
                    PlayerQueue.getInstance().getActiveQueue().size()
            ));
        }
    }

    @Override
    public final void onPaletteChanged(android.support.v7.graphics.Palette palette, int index) {
        // Palettes from off-screen pages are ignored, since up to three neighbours on each side
        // load artwork too.
        if (artworksViewPager.getCurrentItem() == index) {
            accentColor = ThemeColors.getDominantPaletteColor(palette);
            // When getDominantPaletteColor returns -1, the theme's accent colour is used instead.
            if (accentColor == -1) {
                accentColor = ThemeManager.getInstance().accentColor;
            }


            revealView.setBackgroundColor(accentColor);
            btnPlay.setColor(accentColor);
            sliderTime.setPrimaryColor(accentColor);
            preparingProgress.setBarColor(accentColor);
            // The reveal view, play button, slider, wheel and navigation bar all take the same
            // colour.
            updateNavigationBarColor(accentColor);
        }
    }

    // The colours follow onPaletteChanged only; a reloaded artwork alone changes nothing here.
    @Override
    public final void onArtworkRefresh() {
    }

    private void updateRepeatButton(int repeatMode) {
        // Mode 0 clears both states, 1 selects, 2 selects and activates; other values leave the
        // button unchanged.
        if (repeatMode == 0) {
            btnRepeat.setSelected(false);
            btnRepeat.setActivated(false);
        } else if (repeatMode == 1) {
            btnRepeat.setSelected(true);
            btnRepeat.setActivated(false);
        } else if (repeatMode == 2) {
            btnRepeat.setSelected(true);
            btnRepeat.setActivated(true);
        }
    }

    @OnClick(R.id.btn_playing_queue)
    public void onClickPlayingQueue() {
        // The queue screen runs on top of this one; when the player resumes, the pager is rebuilt.
        startActivity(new Intent(this, PlayingQueueActivity.class));
    }

    @OnClick(R.id.btn_menu_more)
    public void onClickBtnMenuMore(View anchor) {
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        // The popup menu depends on whether the track came from local media; currentTrack is read
        // without a null check.
        if (currentTrack.isConvertedFromMLocalTrack) {
            popupMenu.getMenuInflater().inflate(R.menu.menu_new_music_player_local_track, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater().inflate(R.menu.menu_new_music_player_online_track, popupMenu.getMenu());
        }
        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        MTrack track = PlayerQueue.getInstance().getCurrentTrack();

        // Returns false when there is no current track or the local track is no longer in the
        // media store.
        if (track != null) {
            if (track.isConvertedFromMLocalTrack) {
                MLocalTrack localTrack = LocalTrackLoader.getTrackById(this, track.localId);
                if (localTrack != null) {
                    switch (item.getItemId()) {
                        case R.id.action_go_to_artist:
                            ArtistDetailActivity.start(this, localTrack.artist, localTrack.artistId);
                            break;
                        case R.id.action_add_to_playlist:
                            List<MLocalTrack> tracks = new ArrayList<>();
                            tracks.add(localTrack);

                            PlaylistDialogs.showLocalAddToPlaylistDialog(this, toolbar, tracks);
                            break;
                        case R.id.action_share:
                            // Local tracks are shared as an audio/mp3 stream of the file at
                            // localUrl.
                            ShareCompat.IntentBuilder shareIntent = ShareCompat.IntentBuilder.from(this)
                                    .setType("audio/mp3")
                                    .setSubject(getString(R.string.share_intent_subject))
                                    .setStream(Uri.fromFile(new File(localTrack.localUrl)));
                            shareIntent.setChooserTitle(getString(R.string.share_this_song));
                            startActivity(shareIntent.createChooserIntent());
                            break;
                        case R.id.action_search_this_song:
                            // The search event also reaches onSearchEvent here, which closes the
                            // player.
                            BusProvider.getBus().post(new OnSearchEvent(localTrack.title));
                            break;
                        case R.id.action_edit_tags:
                            // The tag editor is opened with the local id and -1 as its second
                            // argument.
                            TagEditorActivity.start(this, localTrack.id, -1);
                            break;
                        case R.id.action_set_as_ringtone:
                            MediaActions.setAsRingtone(this, localTrack, statusBar);
                            break;
                        case R.id.action_properties:
                            AppDialogs.showTrackPropertiesDialog(this, localTrack);
                            break;
                    }
                    return true;
                }
            } else {
                switch (item.getItemId()) {
                    case R.id.action_add_to_playlist:
                        List<MTrack> tracksO = new ArrayList<>();
                        tracksO.add(track);

                        PlaylistDialogs.showOnlineAddToPlaylistDialog(this, toolbar, tracksO);
                        break;
                    case R.id.action_share:
                        Intent shareIntentO = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntentO.setType("text/plain");
                        shareIntentO.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.share_intent_subject));
                        // Online tracks are shared as text built from the permalink URL and title.
                        shareIntentO.putExtra(android.content.Intent.EXTRA_TEXT, String.format(getString(R.string.share_intent_text), track.permalinkUrl, track.title));
                        shareIntentO.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(Intent.createChooser(shareIntentO, getString(R.string.share_this_song)));
                        break;
                    case R.id.action_search_this_song:
                        BusProvider.getBus().post(new OnSearchEvent(track.title));
                        break;
                }
                return true;
            }
        }

        return false;
    }
}
