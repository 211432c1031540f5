/*
 * Shows one track's artwork page with a lyrics overlay. Picasso loads the artwork into an image
 * view that a BlurringView blurs. A tap on the artwork reads the lyrics and fades them in, and a
 * long press on the lyrics opens an editor whose save and close floating buttons write the LYRICS
 * tag back to the file. newInstance must set the track, listener and position before the views are
 * created, because onViewCreated picks the artwork source from the track. The
 * buttonsAnimatePending flag ties the editing steps together: a long press clears it, and save or
 * close act only while it is clear, then set it again.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.image.AlbumArtRequestHandler;
import com.pelnetor.cloud.player.image.ArtworkUris;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.image.PlaceholderResources;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.ui.customview.BlurringView;
import com.pelnetor.cloud.player.ui.palette.PaletteLoader;
import com.pelnetor.cloud.player.util.AnimationUtils;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.cloud.player.util.SnackbarUtils;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;

import java.io.FileNotFoundException;

import org.jaudiotagger.tag.FieldKey;

public class ArtworkFragment extends BaseFragment {

    @Bind(R.id.iv_artwork) ImageView ivArtWork;
    @Bind(R.id.bv_lyrics) BlurringView blurringView;
    @Bind(R.id.tv_lyrics) TextView tvLyrics;
    @Bind(R.id.et_lyrics) EditText etLyrics;
    @Bind(R.id.button_bt_float_save) FloatingActionButton btnSaveLyrics;
    @Bind(R.id.button_bt_float_close) FloatingActionButton btnCloseLyrics;
    @Bind(R.id.sv_lyrics) ScrollView svLyrics;

    /**
     * Set on the first artwork tap, so the lyrics tag is read at most once per fragment instance.
     */
    private boolean lyricsLoaded = false;

    /**
     * Holds the position passed to newInstance.
     */
    public int index;
    public android.support.v7.graphics.Palette lastPalette;
    ArtworkPaletteListener artworkCallback;
    MTrack track;

    boolean buttonsAnimatePending = true; // flag that is used to avoid double press of save and cancel buttons.

    @Override protected final int getLayoutResId() {
        return R.layout.layout_artwork_item;
    }

    /**
     * Sets the track, listener and position directly on the new instance; none of them go into
     * fragment arguments.
     */
    public static ArtworkFragment newInstance(MTrack track, ArtworkPaletteListener callback, int position) {

        final ArtworkFragment artworkFragment = new ArtworkFragment();
        artworkFragment.track = track;
        artworkFragment.artworkCallback = callback;
        artworkFragment.index = position;
        return artworkFragment;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both floating buttons start out transparent, and each call also sets
        // buttonsAnimatePending so that the first long press animates them in.
        animateFabVisibility(btnCloseLyrics, false);
        animateFabVisibility(btnSaveLyrics, false);

        if (blurringView != null && track != null) {

            blurringView.setBlurredView(ivArtWork);
            blurringView.invalidate();

            if (track != null) {
                // Sources are tried in this order: a local track's album art by album id, then an
                // album-art lookup when there is no crop-size URL, otherwise the crop-size URL
                // itself.
                if (track.isConvertedFromMLocalTrack) {
                    final Uri uri = ArtworkUris.albumArtUri(track.albumId);
                    // notify the listener that the artwork is refreshed.
                    if (artworkCallback != null) {
                        artworkCallback.onArtworkRefresh();
                    }

                    final com.squareup.picasso.RequestCreator request = PicassoProvider.getPicasso(getActivity()).load(uri).error(PlaceholderResources.getAlbumSongPlaceholder()).placeholder(PlaceholderResources.getAlbumSongPlaceholder());
                    request.fit();
                    final com.squareup.picasso.RequestCreator preparedRequest = request.centerCrop();
                    // The PaletteLoader serves as the Picasso callback and also carries the
                    // palette listener and the load callback, keyed by the same URI string.
                    final PaletteLoader paletteLoader = PaletteLoader.create(uri.toString(), ivArtWork).addListener(new ArtworkPaletteCallback(ArtworkFragment.this));
                    paletteLoader.callback = new ArtworkLoadCallback(ArtworkFragment.this);
                    preparedRequest.into(ivArtWork, paletteLoader);

                } else if (TextUtils.isEmpty(track.getArtworkUrl(MTrack.ArtworkSize.CROP))) {
                    // notify the listener that the artwork is refreshed.
                    if (artworkCallback != null) {
                        artworkCallback.onArtworkRefresh();
                    }
                    // Without an album name the key is the title, a hyphen and the sanitized
                    // artist; for example, title "Song" gives "Song-" followed by that artist.
                    final String albumName = track.albumName;
                    // load the album artwork by album name, or by title and artist without an album name
                    loadArtwork(TextUtils.isEmpty(albumName) ? (track.title + "-" + TrackUtils.sanitize(track.artist)) : albumName, ivArtWork, blurringView);
                } else {
                    final com.squareup.picasso.RequestCreator request = PicassoProvider.getPicasso(getActivity()).load(track.getArtworkUrl(MTrack.ArtworkSize.CROP)).error(PlaceholderResources.getAlbumSongPlaceholder()).placeholder(PlaceholderResources.getAlbumSongPlaceholder());
                    request.fit();
                    final com.squareup.picasso.RequestCreator preparedRequest = request.centerCrop();
                    final PaletteLoader paletteLoader = PaletteLoader.create(track.getArtworkUrl(MTrack.ArtworkSize.CROP), ivArtWork).addListener(new BlurPaletteCallback(ArtworkFragment.this));
                    paletteLoader.callback = new UrlArtworkLoadCallback(ArtworkFragment.this);
                    preparedRequest.into(ivArtWork, paletteLoader);

                }
            }
        }
        // The text view, not the editor, is shown whenever the view is rebuilt.
        tvLyrics.setVisibility(View.VISIBLE);
        etLyrics.setVisibility(View.GONE);

    }


    /**
     * Loads through the album Picasso instance with an AlbumArtRequestHandler. The album URI built
     * from the key is used both as the request and as the palette key, and the palette listener
     * receives the given blurring and image views.
     */
    public final void loadArtwork(final String albumName, final ImageView imageView, final BlurringView blurringView) {
        final com.squareup.picasso.RequestCreator request = PicassoProvider.getAlbumPicasso(getActivity(), AlbumArtRequestHandler.create(getActivity())).load(ArtworkUris.buildAlbumUri(albumName)).error(PlaceholderResources.getAlbumSongPlaceholder()).placeholder(PlaceholderResources.getAlbumSongPlaceholder());
        request.fit();
        request.centerCrop().into(imageView, PaletteLoader.create(ArtworkUris.buildAlbumUri(albumName).toString(), imageView).addListener(new BlurViewPaletteCallback(ArtworkFragment.this, blurringView, imageView)));
    }



    /**
     * The tag is read only on the first tap; later taps just repeat the fade-ins.
     */
    @OnClick(R.id.iv_artwork) public void onLyricsClicked(final View v) {

        if (!lyricsLoaded) { //load lyrics only once.
            lyricsLoaded = true;
            if (track != null && track.isConvertedFromMLocalTrack) {
                // The tag is read from the track's stream URL and sanitized before the empty
                // check.
                final String lyrics = TrackUtils.sanitize(MediaActions.readTagField(track.streamUrl, FieldKey.LYRICS));
                if (!lyrics.isEmpty()) {
                    // Carriage returns become newlines, so "a\r\nb" shows as "a", a blank line,
                    // then "b".
                    tvLyrics.setText(lyrics.replace("\r", "\n"));
                    svLyrics.scrollTo(0, 0);
                } else {
                    tvLyrics.setText(getString(R.string.lyrics_not_found));
                }
            } else {
                tvLyrics.setText(getString(R.string.lyrics_not_found));
                tvLyrics.setText(getString(R.string.lyrics_not_found));
            }

        }
        //The lyrics are only displayed when a local track is playing.
        if (PlayerQueue.getInstance().getCurrentTrack() != null && PlayerQueue.getInstance().getCurrentTrack().isConvertedFromMLocalTrack) {

            // fading in animation for artwork
            AnimationUtils.fadeIn(blurringView, 100 /* startOffset */);

            // fading in animation for lyrics
            AnimationUtils.fadeIn(svLyrics, 300 /* startOffset */);
        }
    }

    /**
     * Reverses the fade-in order: lyrics fade out with offset 100, the blurred layer with offset
     * 300.
     */
    @OnClick(R.id.tv_lyrics) public void onTVLyricsClicked(final View v) {
        // fading out animation for lyrics
        AnimationUtils.fadeOut(svLyrics, 100 /* startOffset */);

        // fading out animation for artwork
        AnimationUtils.fadeOut(blurringView, 300 /* startOffset */);
    }

    /**
     * Returns true, consuming the long press, whenever a track is set; with no track it returns
     * false and the press falls through.
     */
    @OnLongClick(R.id.tv_lyrics) public boolean onTVLyricsLongClicked() {

        if (track != null) {

            if (track.isConvertedFromMLocalTrack) {

                // Reading and then clearing the flag means the buttons grow in only on the first
                // long press after they were hidden, while later presses just make them opaque.
                boolean shouldAnimate = buttonsAnimatePending;
                buttonsAnimatePending = false;

                if (shouldAnimate) {
                    // showing cancel button.
                    btnCloseLyrics.setAlpha(0f);
                    btnCloseLyrics.setScaleX(0f);
                    btnCloseLyrics.setScaleY(0f);
                    // Alpha and scale go from 0 to 1 over 800 ms with an overshoot tension of 2,
                    // so the button briefly grows past full size.
                    btnCloseLyrics.animate().alpha(1).scaleY(1).scaleX(1).setDuration(800).setInterpolator(new OvershootInterpolator(2)).start();

                    // showing save button.
                    btnSaveLyrics.setAlpha(0f);
                    btnSaveLyrics.setScaleX(0f);
                    btnSaveLyrics.setScaleY(0f);
                    btnSaveLyrics.animate().alpha(1).scaleY(1).scaleX(1).setDuration(800).setInterpolator(new OvershootInterpolator(2)).start();
                } else {
                    btnCloseLyrics.setAlpha(1);
                    btnSaveLyrics.setAlpha(1);
                }

                // displaying the edittext view of lyrics.
                if (tvLyrics.getText().toString().equals(getString(R.string.lyrics_not_found))) {
                    etLyrics.setText("");
                } else {
                    etLyrics.setText(tvLyrics.getText());
                }

                etLyrics.setVisibility(View.VISIBLE);
                tvLyrics.setVisibility(View.GONE);
                // Places the cursor at the start of the lyrics.
                etLyrics.setSelection(0);
            } else {
            //Error message to say that lyrics are read only
                SnackbarUtils.showSnackbar(tvLyrics, getString(R.string.edit_lyrics_warning_message));
            }

            return true;
        }

        return false;
    }

    /**
     * With hidden true, a fully shown button shrinks and fades to nothing over 800 ms; with false
     * it only becomes transparent at its current scale. Either way the flag is set, which disables
     * save and close until the next long press.
     */
    private void animateFabVisibility(final FloatingActionButton fab, final boolean hidden) {
        buttonsAnimatePending = true;

        if (hidden) {
            fab.setAlpha(1);
            fab.setScaleX(1f);
            fab.setScaleY(1f);
            fab.animate().alpha(0).scaleY(0).scaleX(0).setDuration(800).setInterpolator(new OvershootInterpolator(2)).start();
        } else {
            fab.setAlpha(0f);
        }
    }

    @OnClick(R.id.button_bt_float_save) public void onSaveButtonClicked() {

        if (buttonsAnimatePending == false) {
            TrackUtils.hideKeyboard(getActivity());
            animateFabVisibility(btnSaveLyrics, true);
            animateFabVisibility(btnCloseLyrics, true);
            // Newlines are removed from both texts before comparing, so an edit that only changes
            // line breaks counts as unchanged and is not written.
            final String tvFilteredStr = tvLyrics.getText().toString().replace("\n", ""); /* string in lyrics textview */
            final String etFilteredStr = etLyrics.getText().toString().replace("\n", "");  /* string in lyrics edittext */
            if (!tvFilteredStr.equals(etFilteredStr)) {
                // Also skips writing when no lyrics existed and the editor holds only whitespace
                // after sanitizing.
                if (!(tvFilteredStr.equals(getString(R.string.lyrics_not_found).replace("\n", "")) && TrackUtils.sanitize(etLyrics.getText().toString()).trim().isEmpty())) {
                    if (track != null) {
                        // writeTag returns the exception instead of throwing it, and null means
                        // the tag was written.
                        final Exception ex = MediaActions.writeTag(track.streamUrl, FieldKey.LYRICS, etLyrics.getText().toString());
                        if (ex == null) {
                            tvLyrics.setVisibility(View.VISIBLE);
                            etLyrics.setVisibility(View.GONE);

                            // Saving blank lyrics shows the not-found placeholder again.
                            if (etLyrics.getText().toString().trim().isEmpty()) {
                                tvLyrics.setText(getString(R.string.lyrics_not_found));
                            } else {
                                tvLyrics.setText(etLyrics.getText());
                            }

                            // show message for saving lyrics success
                            SnackbarUtils.showSnackbar(tvLyrics, getString(R.string.edit_lyrics_success_message));

                        } else {
                            tvLyrics.setVisibility(View.VISIBLE);
                            etLyrics.setVisibility(View.GONE);

                            // Failures are matched in this order: a CannotWriteException on KitKat
                            // or later, a FileNotFoundException on Marshmallow or later, then any
                            // failure below Jelly Bean. Each of these shows its own message on the
                            // UI thread, and any other failure gets the generic snackbar.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ex instanceof org.jaudiotagger.audio.exceptions.CannotWriteException) {
                                final Activity activity = this.getActivity();
                                activity.runOnUiThread(new ShowSdCardErrorRunnable(activity));
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ex instanceof FileNotFoundException) {
                                final Activity activity = this.getActivity();
                                activity.runOnUiThread(new ShowPermissionDialogRunnable(activity));
                            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                                final Activity activity = this.getActivity();
                                activity.runOnUiThread(new ShowVersionErrorRunnable(activity));
                            } else {
                                // show message for saving lyrics failure
                                SnackbarUtils.showSnackbar(tvLyrics, getString(R.string.edit_lyrics_error_message));
                            }
                        }
                    }
                } else {
                    tvLyrics.setVisibility(View.VISIBLE);
                    etLyrics.setVisibility(View.GONE);
                }
            } else {
                tvLyrics.setVisibility(View.VISIBLE);
                etLyrics.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.button_bt_float_close) public void onCloseButtonClicked() {
        // Like save, this acts only in edit mode, and it discards the edit by showing the
        // unchanged text view.
        if (buttonsAnimatePending == false) {
            TrackUtils.hideKeyboard(getActivity());
            animateFabVisibility(btnSaveLyrics, true);
            animateFabVisibility(btnCloseLyrics, true);
            tvLyrics.setVisibility(View.VISIBLE);
            etLyrics.setVisibility(View.GONE);
        }
    }

    /**
     * Drops the track, listener and view references once the fragment is detached.
     */
    @Override public void onDetach() {
        super.onDetach();
        artworkCallback = null;
        track = null;
        ivArtWork = null;
        blurringView = null;
        tvLyrics = null;
        etLyrics = null;
        btnSaveLyrics = null;
        btnCloseLyrics = null;
        svLyrics = null;
    }

    // opens the app's details page in the system settings
    static void openAppSettings(Context context) {
        try {
            // The first intent targets this app's details page through the package data URI, and
            // FLAG_ACTIVITY_NEW_TASK lets it start from a context that is not an activity.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:com.pelnetor.melocloud.pro"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no activity matches, this retries with the bare settings action, without the data
            // URI or the new-task flag.
            context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));
        }
    }
}
