/*
 * Abstract base for activities with a navigation drawer. It fills the drawer header with the
 * current queue track's title, subtitle and artwork, and routes drawer item taps to library,
 * equalizer, settings, about and upgrade actions. Subclasses must call setupNavigationHeader
 * before onResume runs, because updateNowPlayingInfo writes into the header views that method
 * creates. A subclass that also implements MenuItemHandler is detected in onCreate and receives
 * each selected item after the shared handling, so it can add its own per-item behaviour.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.audiofx.AudioEffect;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.pelnetor.cloud.player.common.Analytics;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.image.PlaceholderResources;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.cloud.player.util.GooglePlayRedirectCallback;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.cloud.player.util.UpgradeMessageDismissCallback;
import com.pelnetor.melocloud.pro.R;

public abstract class BaseNavigationDrawerActivity extends BaseMusicServiceConnectionActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned by the companion ViewBinder from R.id.drawer_layout and R.id.nav_view, and null
     * again after unbind. The fields are package-private so the binder can write them.
     */
    @Bind(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @Bind(R.id.nav_view) NavigationView navigationView;
    protected ImageView artworkView;
    protected TextView titleView;
    protected TextView subtitleView;
    protected View headerView;

    /**
     * Set only when the concrete activity implements MenuItemHandler. When it is null,
     * onNavigationItemSelected skips the callback.
     */
    private MenuItemHandler itemSelectionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this instanceof MenuItemHandler) {
            itemSelectionListener = (MenuItemHandler) this;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The header is refreshed every time the screen returns, so track changes made on other
        // screens show up here. This needs the views cached by setupNavigationHeader.
        updateNowPlayingInfo();
    }

    public void openNowPlaying(){
        // The inherited playbackService supplies its current playing state to the player screen.
        MusicPlayerActivity.startWithoutReveal(this, playbackService.isPlaying());
    }

    /**
     * A single listener, built when the activity is constructed, is attached to the header artwork
     * view.
     */
    private View.OnClickListener artworkClickListener = new NowPlayingClickListener(this);

    /**
     * Inflates the header layout with attachToRoot false so that addHeaderView does the attaching.
     * It then caches the title, subtitle and artwork views, shows the album placeholder, and
     * installs the drawer, drag and item-selection listeners on the drawer and navigation view.
     */
    public final void setupNavigationHeader(NavigationView navigationView) {
        // Create the header view and its sub-views
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_nav_header,
                navigationView, false);
        navigationView.addHeaderView(headerView);

        titleView = (TextView) headerView.findViewById(R.id.tv_current_playing_title);
        subtitleView = (TextView) headerView.findViewById(R.id.tv_current_playing_subtitle);
        artworkView = (ImageView) headerView.findViewById(R.id.iv_artwork);
        artworkView.setOnClickListener(artworkClickListener);
        // The placeholder is loaded first so the header has an image even when the queue has no
        // current track, because updateNowPlayingInfo leaves the views untouched in that case.
        PicassoProvider.getPicasso(this)
                .load(PlaceholderResources.getAlbumSongPlaceholder())
                .into(artworkView, null);
        mDrawerLayout.setDrawerListener(new DrawerAnalyticsListener(this));
        navigationView.setOnDragListener(new DragIgnoreListener(this));
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // The drawer closes for every item before the item-specific action runs.
        mDrawerLayout.closeDrawers();
        getAnalyticsTracker().setScreenName("Home Screen");  // Set screen name

        switch (menuItem.getItemId()) {
            // My library is marked checked and folder unchecked. All other items keep their
            // current check state.
            case R.id.nav_my_library:
                menuItem.setChecked(true);
                break;
            case R.id.nav_folder:
                menuItem.setChecked(false);
                break;
            case R.id.nav_equalizer:
                // A missing service, or a session id equal to ERROR_BAD_VALUE, is treated as
                // having no usable audio session, so an error dialog is shown instead of the
                // panel.
                if (playbackService == null || playbackService.getAudioSessionId() == AudioEffect.ERROR_BAD_VALUE) {
                    AppDialogs.showSimpleDialog(this, R.string.error, R.string.settings_err_no_audio_id, R.string.dialog_button_ok);
                    break;
                }
                try {
                    // The system audio-effect panel action receives the session id and the music
                    // content type as extras. ActivityNotFoundException means no app handles the
                    // action, and a toast reports this instead.
                    Intent equalizerIntent = new Intent("android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL");
                    equalizerIntent.putExtra("android.media.extra.AUDIO_SESSION", playbackService.getAudioSessionId());
                    equalizerIntent.putExtra("android.media.extra.CONTENT_TYPE", AudioEffect.CONTENT_TYPE_MUSIC);
                    Analytics.sendEqualizerEvent();
                    startActivityForResult(equalizerIntent, 0);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, getString(R.string.no_effects_for_you), Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.nav_setting:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.nav_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.nav_buy_paid_app:
                // The launcher icon is resolved with a null theme and is set on the dialog only if
                // it resolves.
                Drawable d = android.support.v4.content.res.ResourcesCompat.getDrawable(getResources(),
                        R.mipmap.ic_launcher, null);
                com.afollestad.materialdialogs.MaterialDialog upgradeDialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                        .title(R.string.upgrade_title)
                        .content(R.string.upgrade_body)
                        .neutralText(R.string.never_ask_again)
                        .positiveText(R.string.upgrade)
                        .negativeText(R.string.no_thanks)
                        .onNeutral(new UpgradeMessageDismissCallback())
                        .onPositive(new GooglePlayRedirectCallback(this))
                        .show();
                if (d != null) {
                    upgradeDialog.setIcon(d);
                }
                break;
        }
        // This runs after the built-in handling for every item id, including ids no case above
        // matches. The method always returns true.
        if (itemSelectionListener != null)
            itemSelectionListener.onMenuItemSelected(menuItem);
        return true;
    }

    /**
     * Reads the current track from the PlayerQueue singleton; with no current track the header
     * keeps what it showed before. Local tracks show the artist and MediaStore album art. Other
     * tracks show the user's username and the CROP artwork url. Both image loads fall back to the
     * placeholder on error.
     */
    public final void updateNowPlayingInfo() {
        MTrack trackInfo = PlayerQueue.getInstance().getCurrentTrack();

        if (trackInfo != null) {
            titleView.setText(TrackUtils.sanitize(trackInfo.title));
            if (trackInfo.isConvertedFromMLocalTrack) {
                subtitleView.setText(TrackUtils.sanitize(trackInfo.artist));
            } else {
                subtitleView.setText(TrackUtils.sanitize(trackInfo.user.username));
            }
            subtitleView.setVisibility(View.VISIBLE);

            // display artwork image
            if (trackInfo.isConvertedFromMLocalTrack) {
                Uri artworkUri = Uri.parse("content://media/external/audio/albumart");
                Uri albumUri = ContentUris.withAppendedId(artworkUri, trackInfo.albumId);

                com.squareup.picasso.RequestCreator requestCreator = PicassoProvider.getPicasso(this)
                        .load(albumUri)
                        .error(PlaceholderResources.getAlbumSongPlaceholder());

                // fit() waits until artworkView is measured, so centerCrop scales the image to the
                // view's real size.
                requestCreator.fit();
                requestCreator.centerCrop().into(artworkView, null);
            } else {
                com.squareup.picasso.RequestCreator requestCreator = PicassoProvider.getPicasso(this)
                        .load(trackInfo.getArtworkUrl(MTrack.ArtworkSize.CROP))
                        .error(PlaceholderResources.getAlbumSongPlaceholder());

                requestCreator.fit();
                requestCreator.centerCrop().into(artworkView, null);
            }
        }
    }
}
