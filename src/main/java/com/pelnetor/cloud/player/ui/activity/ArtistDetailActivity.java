/*
 * Detail screen for one local artist. loadList reads the artist row by listId and then hands over
 * to the base loadData. That fetches the tracks on an io thread, then onTracksLoaded builds the
 * adapter and starts loading the artist image, and a palette taken from the image colours the
 * screen. setupHeader wraps the adapter with a header that shows the name and the album and track
 * counts. On Lollipop and later with a reveal start point, the screen enters with a circular
 * reveal. On exit it animates the shuffle button, playing bar and list before finishing. Bus
 * events reload the list or close the screen.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.os.Build;
import android.provider.BaseColumns;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.pelnetor.cloud.player.domain.api.ApiClient;
import com.pelnetor.cloud.player.domain.model.MLocalArtist;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.domain.model.bus.OnSearchEvent;
import com.pelnetor.cloud.player.image.ArtistImageRequestHandler;
import com.pelnetor.cloud.player.image.ArtworkUris;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.image.PlaceholderResources;
import com.pelnetor.cloud.player.localmedia.ArtistLoader;
import com.pelnetor.cloud.player.localmedia.ArtistTrackQuery;
import com.pelnetor.cloud.player.ui.adapter.LocalTrackAdapter;
import com.pelnetor.cloud.player.ui.palette.PaletteLoader;
import com.pelnetor.cloud.player.ui.transition.CircularRevealTransition;
import com.pelnetor.cloud.player.util.DeviceUtils;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;
import com.squareup.otto.Subscribe;

import java.util.List;

import standin.header.HeaderViewRecyclerAdapter;

/**
 * The tracks of one local artist, under the artist's image. The biography comes from Last.fm.
 */
public class ArtistDetailActivity extends BaseDetailActivity {
    /**
     * Stays null until loadList finds the artist's row.
     */
    MLocalArtist artist;
    View headerView;
    ArtistDetailActivity$ArtistHeaderViewHolder headerHolder;
    /**
     * The biography text of the dialog opened by showArtistBio.
     */
    TextView tvArtist;

    public static void start(Context context, String artistName, long artistId) {
        // Without a source view the screen opens with no shared element and no reveal.
        start(context, artistName, artistId, null, null);
    }

    /**
     * Same contract as AlbumDetailActivity.start: with a source view the image is a shared
     * element and the screen opens with a reveal from revealStartLocation.
     */
    public static void start(Context context, String artistName, long artistId,
                             View v, int[] revealStartLocation) {
        Intent intent = new Intent(context, ArtistDetailActivity.class);
        intent.putExtra("MUSIC_LIST_TITLE", artistName);
        intent.putExtra("ID_OF_LIST", artistId);
        // May be null; BaseDetailActivity then skips the enter transition and sets the adapter in
        // setupHeader.
        intent.putExtra("reveal_start_location", revealStartLocation);

        if (v != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // The context is cast to Activity here, so this path needs an Activity. The source
            // view is paired with mImageView by the transition_artwork name.
            context.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(((Activity) context), v,
                    context.getString(R.string.transition_artwork)).toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    @TargetApi(21)
    @Override
    protected final void setupEnterTransition() {
        // The shuffle button starts invisible and scaled to 0. The playing bar starts invisible
        // and pushed down by its own measured height.
        btnShuffle.setAlpha(0f);
        btnShuffle.setScaleX(0f);
        btnShuffle.setScaleY(0f);
        playingBarLayout.setAlpha(0f);
        playingBarLayout.setTranslationY(playingBarLayout.getMeasuredHeight());

        // Only reached when revealStartLocation is set. The transition gets that point and the
        // larger side of the screen, for example 1920 on a 1080 by 1920 screen.
        CircularRevealTransition transition = new CircularRevealTransition(
                new Point(revealStartLocation[0], revealStartLocation[1]),
                Math.max(TrackUtils.getScreenWidth(this), TrackUtils.getScreenHeight(this)));
        transition.addListener(new ArtistTransitionListener(this));
        getWindow().setEnterTransition(transition);
    }

    /**
     * As on the album screen: the button, gradient and bar go first, then the list slides down and
     * onExitAnimationEnd ends the screen.
     */
    @Override
    public final void animateExit() {
        // headerHolder is null until setupHeader runs, so a back press before then takes the plain
        // finish.
        if (DeviceUtils.isLollipopOrLater() && headerHolder != null) {
            revealView(btnShuffle, false);
            // The gradient is hidden at once, not animated.
            headerHolder.gradientBackground.setVisibility(View.INVISIBLE);
            playingBarLayout.animate().alpha(0f).translationY(playingBarLayout.getMeasuredHeight())
                    .setInterpolator(new AccelerateInterpolator()).setDuration(200).start();
            // The list starts 100 ms after the bar and drops by a full screen height. Its listener
            // then ends the screen.
            recyclerView.animate().alpha(0f).translationY(TrackUtils.getScreenHeight(this))
                    .setDuration(200).setStartDelay(100).setInterpolator(new AccelerateInterpolator())
                    .setListener(new ArtistExitAnimationListener(this));
        } else {
            super.animateExit();
        }
    }

    final void onExitAnimationEnd() {
        finishAfterAnimation(this);
    }

    @Override
    public final void loadList() {
        // Looks up the single artist row whose _ID equals listId.
        Cursor cursor = ArtistLoader.queryArtists(getApplicationContext(), BaseColumns._ID + "=?",
                new String[]{String.valueOf(listId)});
        if (cursor != null) {
            // An unknown id leaves artist null.
            if (cursor.moveToFirst()) {
                artist = ArtistLoader.artistFromCursor(getApplicationContext(), cursor);
            }
            cursor.close();
        }
        // loadData runs whether or not the artist was found.
        loadData();
    }

    @Override
    public final List<MLocalTrack> queryTracks() {
        return ArtistTrackQuery.loadTracksByArtist(getApplicationContext(), listId);
    }

    @Override
    public final void onTracksLoaded(List<MLocalTrack> tracks) {
        // A screen opened without a title takes the artist's name for its title and its toolbar.
        if (TextUtils.isEmpty(title)) {
            title = artist.artistName;
            toolbar.setTitle(title);
        }

        // The image comes from the artist image handler; the loader colours the screen from it.
        String uri = ArtworkUris.buildArtistUri(title).toString();
        // The palette loader is passed to into as the image callback, so the colours are taken
        // from the artwork that was actually loaded.
        PaletteLoader paletteLoader = PaletteLoader.create(uri, mImageView)
                .addListener(new ArtistPaletteListener(this));
        paletteLoader.callback = new ArtistArtworkCallback(this);
        // The artist image handler serves this URI. The placeholder is shown while loading and
        // also on error, and the tag marks the request as this screen's.
        PicassoProvider.getArtistPicasso(this, ArtistImageRequestHandler.create(this))
                .load(ArtworkUris.buildArtistUri(title))
                .tag("BaseDetailActivity")
                .placeholder(PlaceholderResources.getArtistPlaceholder())
                .error(PlaceholderResources.getArtistPlaceholder())
                .fit()
                .centerCrop()
                .into(mImageView, paletteLoader);

        // Every row belongs to the same artist, so rows leave the artist out and show album art
        // instead.
        adapter = new LocalTrackAdapter(this, tracks);
        adapter.showArtist = false;
        adapter.showAlbumArt = true;
    }

    @Override
    public final void setupHeader() {
        // Row 0 is the header, so track n sits at list row n + 1.
        headerAdapter = new HeaderViewRecyclerAdapter<>(adapter);
        // The list is passed as parent only for layout params. The header is not attached here,
        // because addHeaderView adds it.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_header_artist, recyclerView, false);
        headerAdapter.addHeaderView(headerView);
        headerHolder = new ArtistDetailActivity$ArtistHeaderViewHolder(this, headerView);

        headerHolder.tvHeaderTitle.setText(title);
        if (artist != null) {
            // For example, 3 albums gives "3 " followed by the plural form of album for 3.
            headerHolder.tvHeaderBody1.setText(artist.albumCount + " "
                    + getResources().getQuantityString(R.plurals.plurals_album, artist.albumCount));
        }
        // The count needs both headerHolder and adapter, so it comes after both exist.
        updateTrackCount();

        // With a reveal on Lollipop or later, the list is left without an adapter at this point.
        if (!DeviceUtils.isLollipopOrLater() || revealStartLocation == null) recyclerView.setAdapter(headerAdapter);
    }

    @Subscribe
    public void onDataBaseEvent(DataBaseChangedEvent event) {
        // A delete made from this screen only recounts; any other change reloads the list.
        onDataBaseChanged(event);
    }

    @Subscribe
    public void onSearchEvent(OnSearchEvent event) {
        // Any search closes this screen.
        finish();
    }

    @Override
    public final void showTrackMenu(View v, MLocalTrack track, int position) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        // This menu variant has no go-to actions.
        popupMenu.getMenuInflater().inflate(R.menu.menu_local_track_without_go_to_actions, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new ArtistTrackMenuListener(this, track, position));
        popupMenu.show();
    }

    @Override
    public void showOverFlowMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        popupMenu.getMenuInflater().inflate(R.menu.menu_overflow_artist_detail, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new ArtistMenuListener(this));
        popupMenu.show();
    }

    @Override
    protected final void updateTrackCount() {
        // For example, 12 tracks passes 12 both as the plural selector and as the format argument.
        headerHolder.tvHeaderBody2.setText(getResources().getQuantityString(R.plurals.numberOfSongs,
                adapter.tracks.size(), adapter.tracks.size()));
    }

    /**
     * Opens a dialog that shows the Last.fm biography once ArtistBioCallback has it.
     */
    final void showArtistBio() {
        // Each dialog gets a new text view, and tvArtist points at the latest one.
        tvArtist = new TextView(this);
        tvArtist.setGravity(Gravity.CENTER);
        tvArtist.setText(R.string.loading);
        new MaterialDialog.Builder(this)
                .title(title)
                .customView(tvArtist, true)
                .positiveText(R.string.dialog_button_ok)
                .show();
        // The lookup uses the title, which may be the name the caller passed. The dialog is
        // already showing, so the loading text stays until the callback replaces it.
        ApiClient.getInstance().lastfmService.getArtistInfo(title, new ArtistBioCallback(this));
    }
}
