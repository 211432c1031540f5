package com.pelnetor.cloud.player.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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

/**
 * Base for activities with a navigation drawer whose header shows the current track. Subclasses
 * that implement MenuItemHandler also get every drawer selection, after the built-in handling
 * here.
 */
public abstract class BaseNavigationDrawerActivity extends BaseMusicServiceConnectionActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    @Bind(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @Bind(R.id.nav_view) NavigationView navigationView;
    protected ImageView artworkView;
    protected TextView titleView;
    protected TextView subtitleView;
    protected View headerView;

    private MenuItemHandler itemSelectionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass opts in to menu callbacks just by implementing MenuItemHandler. Otherwise the
        // listener stays null and selections are handled only here.
        if (this instanceof MenuItemHandler) {
            itemSelectionListener = (MenuItemHandler) this;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the header each time the activity returns to the foreground, because the track
        // may have changed while it was hidden. setupNavigationHeader must have run first, since
        // the header views are assigned only there.
        updateNowPlayingInfo();
    }

    public void openNowPlaying(){
        MusicPlayerActivity.start(this, musicService.getPlaybackInfo());
    }

    private View.OnClickListener artworkClickListener = new NowPlayingClickListener(this);

    /**
     * Needs mDrawerLayout to be bound already. Each call adds another header view, so it should
     * run once per activity.
     */
    public final void setupNavigationHeader(NavigationView navigationView) {
        // Create the header view and its sub-views
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_nav_header,
                navigationView, false);
        // The header is inflated without attaching and then added here, so the drawer owns its
        // placement.
        navigationView.addHeaderView(headerView);

        titleView = (TextView) headerView.findViewById(R.id.tv_current_playing_title);
        subtitleView = (TextView) headerView.findViewById(R.id.tv_current_playing_subtitle);
        artworkView = (ImageView) headerView.findViewById(R.id.iv_artwork);
        artworkView.setOnClickListener(artworkClickListener);
        PicassoProvider.getPicasso(this)
                .a(PlaceholderResources.getAlbumSongPlaceholder())
                .a(artworkView, null);
        mDrawerLayout.setDrawerListener(new DrawerAnalyticsListener(this));
        navigationView.setOnDragListener(new DragIgnoreListener(this));
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        mDrawerLayout.a(false);
        getAnalyticsTracker().a("&cd", "Home Screen");  // Set screen name

        // Only built-in actions are handled in this switch. Every item, including ones with no
        // case, is passed on to the subclass afterwards.
        switch (menuItem.getItemId()) {
            case R.id.nav_my_library:
                menuItem.setChecked(true);
                break;
            case R.id.nav_folder:
                menuItem.setChecked(false);
                break;
            case R.id.nav_equalizer:
                if (musicService != null && musicService.getAudioSessionId() == -4) {
                    AppDialogs.showSimpleDialog(this, R.string.error, R.string.settings_err_no_audio_id, R.string.dialog_button_ok);
                }
                try {
                    // These extras follow the platform audio-effect panel contract: the session id
                    // picks the playback to adjust, and content type 0 is music.
                    Intent equalizerIntent = new Intent("android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL");
                    equalizerIntent.putExtra("android.media.extra.AUDIO_SESSION", musicService.getAudioSessionId());
                    equalizerIntent.putExtra("android.media.extra.CONTENT_TYPE", 0);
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
                Drawable d = android.support.v4.b.a.a_2.a(getResources(),
                        R.mipmap.ic_launcher, null);
                com.afollestad.materialdialogs.h upgradeDialog = new com.afollestad.materialdialogs.m(this)
                        .a(R.string.upgrade_title)
                        .b(R.string.upgrade_body)
                        .e(R.string.never_ask_again)
                        .d(R.string.upgrade)
                        .f(R.string.no_thanks)
                        .c(new UpgradeMessageDismissCallback())
                        .a(new GooglePlayRedirectCallback(this))
                        .d();
                // The launcher icon is applied only when it could be loaded.
                if (d != null) {
                    upgradeDialog.a(d);
                }
                break;
        }
        if (itemSelectionListener != null)
            itemSelectionListener.onMenuItemSelected(menuItem);
        // Always true, so every selection counts as handled.
        return true;
    }

    /**
     * Does nothing when there is no current track, so the header keeps what it last showed.
     */
    public final void updateNowPlayingInfo() {
        MTrack trackInfo = PlayerQueue.getInstance().getCurrentTrack();

        if (trackInfo != null) {
            titleView.setText(TrackUtils.toDisplayText(trackInfo.title));
            // Local tracks show their artist. Other tracks show the user's username.
            if (trackInfo.isConvertedFromMLocalTrack) {
                subtitleView.setText(TrackUtils.toDisplayText(trackInfo.artist));
            } else {
                subtitleView.setText(TrackUtils.toDisplayText(trackInfo.user.username));
            }
            subtitleView.setVisibility(View.VISIBLE);

            // display artwork image
            if (trackInfo.isConvertedFromMLocalTrack) {
                Uri artworkUri = Uri.parse("content://media/external/audio/albumart");
                Uri albumUri = ContentUris.withAppendedId(artworkUri, trackInfo.albumId);

                com.squareup.b.bb requestCreator = PicassoProvider.getPicasso(this)
                        .a(albumUri)
                        .b(PlaceholderResources.getAlbumSongPlaceholder());

                requestCreator.a = true;
                requestCreator.a().a(artworkView, null);
            } else {
                com.squareup.b.bb requestCreator = PicassoProvider.getPicasso(this)
                        .a(trackInfo.getArtworkUrl(MTrack.ArtworkSize.CROP))
                        .b(PlaceholderResources.getAlbumSongPlaceholder());

                requestCreator.a = true;
                requestCreator.a().a(artworkView, null);
            }
        }
    }
}
