/*
 * Shows one local album as a track list under a header with artwork, album name, artist and track
 * count. start packs the title, list id and reveal start point into an intent, and uses a shared
 * artwork transition when a view is given. loadList reads the album before calling loadData.
 * onTracksLoaded and setupHeader both read album, and setupHeader wraps the adapter that
 * onTracksLoaded builds, so both rely on those earlier steps having run. headerHolder is created
 * in setupHeader, and animateExit and updateTrackCount dereference it.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.widget.PopupMenu;

import com.pelnetor.cloud.player.domain.api.ApiClient;
import com.pelnetor.cloud.player.domain.model.MLocalAlbum;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.bus.DataBaseChangedEvent;
import com.pelnetor.cloud.player.domain.model.bus.OnSearchEvent;
import com.pelnetor.cloud.player.image.ArtworkUris;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.image.PlaceholderResources;
import com.pelnetor.cloud.player.localmedia.AlbumTrackQuery;
import com.pelnetor.cloud.player.localmedia.LocalAlbumLoader;
import com.pelnetor.cloud.player.util.NetworkUtils;
import com.pelnetor.cloud.player.ui.adapter.LocalTrackAdapter;
import com.pelnetor.cloud.player.ui.palette.PaletteLoader;
import com.pelnetor.cloud.player.ui.transition.CircularRevealTransition;
import com.pelnetor.cloud.player.util.DeviceUtils;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;
import com.squareup.picasso.RequestCreator;
import com.squareup.otto.Subscribe;

import java.util.List;

public class AlbumDetailActivity extends BaseDetailActivity {
    /**
     * Set in loadList and null until then; onTracksLoaded, setupHeader and searchTracksOnline all
     * read it.
     */
    MLocalAlbum album;
    View headerView;

    AlbumDetailActivity$AlbumHeaderViewHolder headerHolder;

    public static void start(Context context, String title, long listId,
                             View v, int[] revealStartLocation) {
        // The reveal location may be null; setupEnterTransition then reads no reveal point from
        // the intent.
        Intent intent = new Intent(context, AlbumDetailActivity.class);

        intent.putExtra("MUSIC_LIST_TITLE", title);
        intent.putExtra("ID_OF_LIST", listId);
        intent.putExtra("reveal_start_location", revealStartLocation);

        // When v is non-null, context is cast to Activity for the scene transition, so the caller
        // must then be an Activity.
        if (v != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            String transitionName = context.getString(R.string.transition_artwork);
            context.startActivity(intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(((Activity) context), v, transitionName).toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public final String getTransitionName() {
        return getString(R.string.transition_artwork);
    }

    @TargetApi(21)
    @Override
    protected final void setupEnterTransition() {
        // The shuffle button and playing bar start hidden so they can animate in; the bar is
        // pushed down by its own measured height.
        btnShuffle.setAlpha(0f);
        btnShuffle.setScaleX(0f);
        btnShuffle.setScaleY(0f);
        playingBarLayout.setAlpha(0f);
        playingBarLayout.setTranslationY(playingBarLayout.getMeasuredHeight());

        Window window = getWindow();
        revealStartLocation = getIntent().getIntArrayExtra("reveal_start_location");
        CircularRevealTransition transition;
        if (revealStartLocation == null) {
            transition = null;
        } else {
            // The reveal radius is the larger screen side, for example 1920 on a 1080 by 1920
            // screen.
            int maxRevealRadius = Math.max(TrackUtils.getScreenWidth(this),
                    TrackUtils.getScreenHeight(this));

            // Only the first two entries of the extra are used, as x and y, so the array needs at
            // least two.
            Point point = new Point(revealStartLocation[0], revealStartLocation[1]);
            transition = new CircularRevealTransition(point, maxRevealRadius);
        }

        transition.addListener(new AlbumDetailTransitionListener(this));
        window.setEnterTransition(transition);
    }

    @Override
    public final void animateExit() {
        // On Lollipop and later, the button, gradient and playing bar are hidden first. The list
        // then slides down by the screen height, starting 100 ms later, and AlbumExitAnimationListener
        // receives the end.
        if (DeviceUtils.isLollipopOrLater()) {

            revealView(btnShuffle, false);
            // The gradient is hidden at once rather than faded with the other views.
            headerHolder.gradientBackground.setVisibility(View.INVISIBLE);


            playingBarLayout.animate()
                    .alpha(0f)
                    .translationY(playingBarLayout.getMeasuredHeight())
                    .setInterpolator(new AccelerateInterpolator())
                    .setDuration(200)
                    .start();

            // No start() call is needed here, because ViewPropertyAnimator starts on its own on
            // the next frame.
            recyclerView.animate()
                    .alpha(0f)
                    .translationY(TrackUtils.getScreenHeight(this))
                    .setDuration(200)
                    .setStartDelay(100)
                    .setInterpolator(new AccelerateInterpolator())
                    .setListener(new AlbumExitAnimationListener(this));
        } else {
            // Before Lollipop the base class exit animation is used instead.
            super.animateExit();
        }
    }

    @Override
    public final void loadList() {
        // The album must be loaded before loadData, since the later steps read its fields.
        album = LocalAlbumLoader.loadAlbumById(getApplicationContext(), listId);
        loadData();
    }

    @Override
    public final List<MLocalTrack> queryTracks() {
        // listId is passed as the album id to the track query.
        return AlbumTrackQuery.loadTracksByAlbum(getApplicationContext(), listId);
    }

    @Override
    public final void onTracksLoaded(List<MLocalTrack> tracks) {
        // An empty title from the intent falls back to the album name, and the toolbar is updated
        // to match.
        if (TextUtils.isEmpty(title)) {
            title = album.albumName;
            toolbar.setTitle(title);
        }

        // A positive album id builds the artwork URI. Otherwise the placeholder resource itself is
        // loaded, so the image still passes through Picasso and ends in AlbumCoverCallback.
        if(album.albumId > 0) {
            PaletteLoader paletteLoader = PaletteLoader.create(ArtworkUris.albumArtUri(album.albumId).toString(),
                    mImageView)
                    .addListener(new AlbumPaletteListener(this));
            // paletteLoader is also handed to into as the Picasso callback, so its palette work
            // and the AlbumArtworkCallback follow the image load.
            paletteLoader.callback = new AlbumArtworkCallback(this);
            RequestCreator request = PicassoProvider.getPicasso(this)
                    .load(ArtworkUris.albumArtUri(album.albumId))
                    .tag("BaseDetailActivity")
                    .placeholder(PlaceholderResources.getAlbumPlaceholder())
                    .error(PlaceholderResources.getAlbumPlaceholder());
            // fit makes Picasso wait until mImageView has a measured size before it decodes.
            request.fit();
            request.centerCrop()
                    .into(mImageView, paletteLoader);
        } else {
            // No album id: show the placeholder image instead of artwork
            RequestCreator request = PicassoProvider.getPicasso(this)
                    .load(PlaceholderResources.getAlbumPlaceholder())
                    .tag("BaseDetailActivity")
                    .placeholder(PlaceholderResources.getAlbumPlaceholder())
                    .error(PlaceholderResources.getAlbumPlaceholder());
            request.fit();
            request.centerCrop()
                    .into(mImageView, new AlbumCoverCallback(this));
        }

        // This adapter is the one setupHeader later wraps in the header adapter.
        adapter = new LocalTrackAdapter(this, tracks);
        adapter.showNumbers = true;
        // variousArtists is true only when albumArtistId is exactly -1.
        adapter.variousArtists = (album.albumArtistId == -1);
        adapter.showArtist = false;
        adapter.showAlbumArt = true;
    }

    @Override
    public final void onListReady() {
    }

    @Override
    public final void setupHeader() {
        // The header adapter wraps the track adapter. It is attached to the list here unless a
        // reveal transition on Lollipop attaches it when it ends.
        headerAdapter = new standin.header.HeaderViewRecyclerAdapter<>(adapter);

        // Inflating against recyclerView with attachToRoot false applies its layout params without
        // adding the header to it directly.
        headerView = LayoutInflater.from(this)
                .inflate(R.layout.layout_header_album, recyclerView, false);

        headerAdapter.addHeaderView(headerView);

        headerHolder = new AlbumDetailActivity$AlbumHeaderViewHolder(this, headerView);

        headerHolder.tvHeaderTitle.setText(album.albumName);
        headerHolder.tvHeaderBody1.setText(album.albumArtistName);
        // trackCount is passed twice: once to pick the plural form and once to fill the number
        // into the text, for example 1 selects the singular string.
        headerHolder.tvHeaderBody2.setText(getResources().getQuantityString(R.plurals.numberOfSongs,
                album.trackCount,
                album.trackCount));

        // Wrapping the drawable lets DrawableCompat.setTint apply the text colour on API levels
        // without native tinting.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.ic_more_vert_black_36dp));

        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, ThemeColors.getPrimaryTextColorRes()));

        headerHolder.btnMenuMore.setImageDrawable(drawable);

        if (!DeviceUtils.isLollipopOrLater() || revealStartLocation == null) recyclerView.setAdapter(headerAdapter);
    }

    @Subscribe
    public void onDataBaseEvent(DataBaseChangedEvent event) {
        onDataBaseChanged(event);
    }

    @Subscribe
    public void onSearchEvent(OnSearchEvent event){
        // Any search event closes this screen.
        finish();
    }

    @Override
    public final void showTrackMenu(View v, MLocalTrack track, int position) {
        PopupMenu popupMenu = new PopupMenu(this, v);
        // The track popup uses the menu variant without go-to actions; clicks go to
        // AlbumTrackMenuListener with the track and its list position.
        popupMenu.getMenuInflater().inflate(R.menu.menu_local_track_without_go_to_actions, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new AlbumTrackMenuListener(this, track, position));
        popupMenu.show();
    }

    @Override
    public void showOverFlowMenu(View v) {
        PopupMenu popupMenu = new PopupMenu(this, v);

        // A listId of -1 selects the various-artists overflow menu; every other id gets the
        // regular album menu.
        if (listId == -1) {
            popupMenu.getMenuInflater()
                    .inflate(R.menu.menu_overflow_album_detail_various_artists, popupMenu.getMenu());
        } else {
            popupMenu.getMenuInflater()
                    .inflate(R.menu.menu_overflow_album_detail, popupMenu.getMenu());
        }

        popupMenu.setOnMenuItemClickListener(new AlbumMenuListener(this));
        popupMenu.show();
    }

    @Override
    protected final void updateTrackCount() {
        // This counts the adapter's current tracks rather than album.trackCount, so the header
        // follows the list, for example showing 11 once one of 12 tracks leaves the adapter.
        headerHolder.tvHeaderBody2.setText(getResources().getQuantityString(R.plurals.numberOfSongs,
                adapter.tracks.size(),
                adapter.tracks.size()));
    }

    /**
     * Searches online tracks by the album name when the check passes.
     */
    void searchTracksOnline() {
        // With no network nothing is requested and the current image stays. Otherwise the album
        // name is the query, and AlbumArtworkSearchCallback gets the result.
        if (NetworkUtils.isOnline(this)) {
            ApiClient.getInstance().itunesService.searchTracks(album.albumName, new AlbumArtworkSearchCallback(this));
        }
    }

    final void applyPlaceholder(int placeholder) {
        mImageView.setImageResource(placeholder);
    }

    /**
     * Shows the cover found online, coloured like the artwork of the album itself.
     */
    final void loadCover(Uri uri, int placeholder) {
        // Unlike the request in onTracksLoaded, this one carries no tag and uses the caller's
        // placeholder. The palette loader is keyed by the cover URI string.
        PicassoProvider.getPicasso(this)
                .load(uri)
                .placeholder(placeholder)
                .error(placeholder)
                .fit()
                .centerCrop()
                .into(mImageView, PaletteLoader.create(uri.toString(), mImageView).addListener(new AlbumPaletteListener(this)));
    }
}
