/*
 * Shows one local track's tags in editable fields and writes the edits back. onCreate loads the
 * track named by the BUNDLE_TRACK_ID extra, fills the fields and loads the album artwork.
 * Scrolling fades the toolbar and status bar in with tagEditorColor and shifts the artwork.
 * Saving, from the menu item or the floating button, checks the title, copies the fields into the
 * MLocalTrack, shows a loading dialog in AppDialogs.currentDialog and hands the track and a
 * TagSaveResultCallback to a TagWriterThread. The static helpers post error dialogs to the UI
 * thread or open the system settings.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.color.CircleView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.pelnetor.cloud.player.common.BusProvider;
import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.image.ArtworkUris;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.image.PlaceholderResources;
import com.pelnetor.cloud.player.localmedia.LocalTrackLoader;
import com.pelnetor.cloud.player.ui.customview.LoadingDialog;
import com.pelnetor.cloud.player.ui.palette.PaletteLoader;
import com.pelnetor.cloud.player.util.AppDialogs;
import com.pelnetor.cloud.player.util.StringUtils;
import com.pelnetor.cloud.player.util.MediaActions;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.jaudiotagger.tag.FieldKey;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.ScrollUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.squareup.picasso.RequestCreator;

public class TagEditorActivity extends BaseThemedActivity
        implements ObservableScrollViewCallbacks {

	/**
	 * Comes from the BUNDLE_TRACK_ID extra and is -1 when that extra is absent. It is used only
	 * for the track lookup in onCreate.
	 */
	private long trackId;
	/**
	 * These fields are not private so the binder in this package can assign them. They stay null
	 * until ButterKnife.bind runs and become null again after unbind.
	 */
	@Bind(R.id.edit_tag_title)
    MaterialEditText etTitle;
    @Bind(R.id.edit_tag_album)
    MaterialEditText etAlbum;
    @Bind(R.id.edit_tag_artist)
    MaterialEditText etArtist;
    @Bind(R.id.edit_tag_genre)
    MaterialEditText etGenre;
    @Bind(R.id.edit_tag_year)
    MaterialEditText etYear;
    @Bind(R.id.edit_tag_track)
    MaterialEditText etTrack;
    @Bind(R.id.edit_tag_cd)
    MaterialEditText etCd;
    @Bind(R.id.edit_tag_composer)
    MaterialEditText etComposer;
    @Bind(R.id.edit_tag_comment)
    MaterialEditText etComment;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.status_bar)
    View statusBar;
    @Bind(R.id.iv_edit_tags_artwork)
    ImageView ivArtwork;
    @Bind(R.id.scroll)
    ObservableScrollView scrollView;
    @Bind(R.id.llHeaderInfo)
    LinearLayout layoutHeader;
    @Bind(R.id.btn_save)
    FloatingActionButton btnSave;
    /**
     * Stays null until onCreate loads it. saveTags writes the edited values into this same object
     * before passing it to the writer thread.
     */
    private MLocalTrack track;
    /**
     * Scroll distance at which the toolbar becomes fully opaque. It comes from
     * TrackUtils.getHeaderScrollRange and is the divisor in onScrollChanged.
     */
    private int maxScrollDistance;
    /**
     * Color for the header, toolbar, status bar and field tints, starting as the theme primary
     * color. It is not private, so classes in this package can reach it.
     */
    int tagEditorColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView so the window and the
        // inflated views take the transparent-status style.
        setTheme(ThemeManager.getInstance().getTransparentStatusStyle());
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tag_editor);
        // Runs TagEditorActivity$$ViewBinder.bind, so every bound field used below is set from
        // here on.
        ButterKnife.bind(this);

        // Apply custom toolbar
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.edit_tags));

        maxScrollDistance = TrackUtils.getHeaderScrollRange(this);
        tagEditorColor = ThemeManager.getInstance().primaryColor;
        // Replaces the accentColor that applyThemeColors set during super.onCreate with
        // ThemeManager's value as read.
        accentColor = ThemeManager.getInstance().accentColor;

        if (getSupportActionBar() != null)  {
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(tagEditorColor));
            statusBar.setBackgroundColor(
                    CircleView.shiftColorDown(tagEditorColor));
        }
        // Where TrackUtils reports no status bar support, the placeholder view is removed from the
        // layout.
        if (!TrackUtils.isStatusBarSupported()) {
            statusBar.setVisibility(View.GONE);
        }

        applyTagEditorColors();
        // The toolbar starts fully transparent at alpha 0, and onScrollChanged raises the alpha as
        // the content scrolls.
        toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, tagEditorColor));
        btnSave.setBackgroundTintList(ColorStateList
                .valueOf(accentColor));

        // From here on, scroll changes reach onScrollChanged, which recolors the toolbar and status bar and
        // moves the artwork.
        scrollView.setScrollViewCallbacks(this);

        // Load track data
        trackId = getIntent().getLongExtra("BUNDLE_TRACK_ID", -1);

        track = LocalTrackLoader.getTrackById(this, trackId);

        // Without a track, the toast shows and the activity finishes. The return skips the
        // artwork, the field filling and the bus registration at the end of onCreate.
        if (track == null) {
            Toast.makeText(this, "We didn't find any info of the selected track. Please try again!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Load album artwork
        if (track.albumId > 0) {
            // An album id above 0 loads that album's artwork. The placeholder drawable shows while
            // loading and on error, and fit with centerCrop fills the ImageView and crops the
            // overflow.
            RequestCreator request = PicassoProvider.getPicasso(this)
                    .load(ArtworkUris.albumArtUri(track.albumId))
                    .error(PlaceholderResources.getAlbumSongPlaceholder())
                    .placeholder(PlaceholderResources.getAlbumSongPlaceholder());
            request.fit();
            // PaletteLoader is keyed by the artwork URI string, and its listener is a
            // TagEditorPaletteCallback given this activity.
            request.centerCrop()
                    .into(ivArtwork, PaletteLoader.create(ArtworkUris.albumArtUri(track.albumId).toString(), ivArtwork)
                            .addListener(new TagEditorPaletteCallback(this)));
        } else {
            // An album id of 0 or below has no artwork to load, so the placeholder itself is
            // loaded.
            RequestCreator request = PicassoProvider.getPicasso(this)
                    .load(PlaceholderResources.getAlbumSongPlaceholder())
                    .error(PlaceholderResources.getAlbumSongPlaceholder())
                    .placeholder(PlaceholderResources.getAlbumSongPlaceholder());
            request.fit();
            request.centerCrop()
                    .into(ivArtwork, null);

            // No palette callback is attached in this branch, so the colors are applied again here
            // from tagEditorColor.
            applyTagEditorColors();
        }

        etTitle.setText(TrackUtils.sanitize(track.title));
        etAlbum.setText(TrackUtils.sanitize(track.album));
        etArtist.setText(TrackUtils.sanitize(track.artist));
        etComposer.setText(TrackUtils.sanitize(track.composer));

        // A year of 0 means no year, and the field is left empty.
        if (track.year != 0) {
            etYear.setText(String.valueOf(track.year));
        }

        // trackNumber packs the disc and track as disc * 1000 + track. For 2005, 2005 % 1000 = 5
        // goes to the track field and 2005 / 1000 = 2 goes to the CD field. A part equal to 0
        // leaves its field empty.
        if (track.trackNumber % 1000 != 0) { //track
            etTrack.setText(String.valueOf(track.trackNumber % 1000));
        }
        if (track.trackNumber / 1000 != 0) { //CD
            etCd.setText(String.valueOf(track.trackNumber / 1000));
        }

        // The genre comes from a lookup by track id, and the comment is read from the COMMENT tag
        // of the file at track.localUrl, not from fields of track.
        etGenre.setText(MediaActions.getGenre(
                getApplicationContext(), track.id));
        etComment.setText(TrackUtils.sanitize(MediaActions.readTagField(track.localUrl, FieldKey.COMMENT)));

        TrackUtils.hideKeyboard(this);
        getAnalyticsTracker().setScreenName("Edit Tags");
        getAnalyticsTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Function")
                .setAction("Edit Tags opened")
                .build());
        // Reached only after a track has loaded. onDestroy unregisters the activity.
        BusProvider.getBus().register(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.tag_editor_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // ret starts true so the two handled items report the event as consumed. Any other item
        // takes the superclass's result.
        boolean ret = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_save:
                TrackUtils.hideKeyboard(this);
                saveTags();
                break;
            default:
                ret = super.onOptionsItemSelected(item);
                break;
        }

        return ret;
    }

    /**
     * Wired by TagEditorActivity$$ViewBinder through SaveButtonClickListener, and takes the same
     * path as the save menu item.
     */
    @OnClick(R.id.btn_save)
    public void onClickSaveButton() {
        TrackUtils.hideKeyboard(this);
        saveTags();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public void onBackPressed() {
        getAnalyticsTracker().setScreenName("Edit Tags");
        getAnalyticsTracker().send(new HitBuilders.EventBuilder().setCategory("Action")
                .setAction("Edit Tags closed")
                .build());
        setResult(1, getIntent());
        finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        onScrollChanged(scrollView.getCurrentScrollY(), false, false);
    }

    @Override
    public final void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // The alpha is scrollY divided by maxScrollDistance, capped at 1. With a range of 400,
        // scrollY 100 gives 0.25, and any scrollY of 400 or more gives 1. The status bar uses the
        // darker shiftColorDown shade at the same alpha.
        float alpha = Math.min(1, (float) scrollY / maxScrollDistance);

        toolbar.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, tagEditorColor));

        statusBar.setBackgroundColor(
                ScrollUtils.getColorWithAlpha(alpha,
                        CircleView.shiftColorDown(tagEditorColor)));

        // Integer division moves the artwork by a quarter of the scroll, so scrolling 200 px
        // shifts it 50 px, slower than the content.
        com.nineoldandroids.view.ViewHelper.setTranslationY(ivArtwork, scrollY / 4);
    }

    /**
     * Required by ObservableScrollViewCallbacks, and touch events need no handling here.
     */
    @Override
    public final void onDownMotionEvent() {
    }

    @Override
    public final void onUpOrCancelMotionEvent(ScrollState scrollState) {
    }

    /**
     * Colors the header, toolbar and status bar from tagEditorColor, and sets the tint and icons
     * for the edit fields. It runs in onCreate and again when no artwork is loaded.
     */
    public final void applyTagEditorColors() {
        // Alpha 0 makes both bars fully transparent, which matches a scroll position of 0.
        // onScrollChanged adjusts them from there.
        toolbar.setBackgroundColor(
                ScrollUtils.getColorWithAlpha(0, tagEditorColor));
        statusBar.setBackgroundColor(
                ScrollUtils.getColorWithAlpha(0,
                        CircleView.shiftColorDown(tagEditorColor)));
        // The header behind the artwork is always fully opaque.
        layoutHeader.setBackgroundColor(tagEditorColor);

        etAlbum.setPrimaryColor(tagEditorColor);
        etComment.setPrimaryColor(tagEditorColor);
        etComposer.setPrimaryColor(tagEditorColor);
        etGenre.setPrimaryColor(tagEditorColor);
        etYear.setPrimaryColor(tagEditorColor);
        etTrack.setPrimaryColor(tagEditorColor);
        etCd.setPrimaryColor(tagEditorColor);

        etAlbum.setHighlightColor(tagEditorColor);
        etComment.setHighlightColor(tagEditorColor);
        etComposer.setHighlightColor(tagEditorColor);
        etGenre.setHighlightColor(tagEditorColor);
        etYear.setHighlightColor(tagEditorColor);
        etTrack.setHighlightColor(tagEditorColor);
        etCd.setHighlightColor(tagEditorColor);

        etAlbum.setIconLeft(R.drawable.ic_album_collection_black_24dp);
        etComment.setIconLeft(R.drawable.ic_comment_black_24dp);
        etComposer.setIconLeft(R.drawable.ic_composer_black_24dp);
        etGenre.setIconLeft(R.drawable.ic_speaker_group_black_24dp);
        etYear.setIconLeft(R.drawable.ic_today_black_24dp);
        etTrack.setIconLeft(R.drawable.ic_music_note_black_24dp);
        etCd.setIconLeft(R.drawable.ic_album_black_24dp);
    }

    /**
     * Runs on the UI thread, and the file write happens on TagWriterThread. The analytics event is
     * sent before the title check, so it is also sent when the title is rejected.
     */
    private void saveTags() {
        getAnalyticsTracker().setScreenName("Edit Tags");
        getAnalyticsTracker().send(new HitBuilders.EventBuilder()
                .setCategory("Action")
                .setAction("Edit Tags saved")
                .build());

        String strTitle = etTitle.getText().toString();

        // A title of only whitespace is rejected with a dialog and the track is left unchanged. A
        // valid title is stored as typed, without trimming.
        if (strTitle.trim().isEmpty()) {
            AppDialogs.showSimpleDialog(this, R.string.dialog_invalid_title_title
                    , R.string.dialog_invalid_title_message, R.string.dialog_button_ok);
        } else {
            track.title = strTitle;

            // Album and artist go through StringUtils helpers that take the field itself. Genre,
            // composer and comment are stored as typed, empty strings included.
            track.album = StringUtils.readAlbum(getApplicationContext(), etAlbum);

            track.artist = StringUtils.readArtist
                    (getApplicationContext(), etArtist);

            track.genre = etGenre.getText().toString();

            track.composer = etComposer.getText().toString();

            track.comment = etComment.getText().toString();

            try {
                // Empty or non-numeric text, and numbers beyond the int range, make parseInt
                // throw, so the year falls back to 0, the value onCreate shows as no year.
                track.year = Integer.parseInt(etYear.getText().toString());
            } catch (NumberFormatException e) {
                track.year = 0;
            }

            try {
                // The same fallback applies here: text that does not parse gives track number 0.
                track.trackNumber = Integer.parseInt(etTrack.getText().toString());
            } catch (NumberFormatException e) {
                track.trackNumber = 0;
            }

            // The disc number is stored in the thousands of the track number
            try {
                // For example, track 5 and CD 2 give 2 * 1000 + 5 = 2005, which onCreate splits
                // back into 5 and 2. An empty CD field keeps 5.
                track.trackNumber = (Integer.parseInt(etCd.getText().toString()) * 1000)
                        + track.trackNumber;
            } catch (NumberFormatException e) {
                // No disc number: the track number stays as it is
            }

            // AppDialogs.currentDialog holds a single dialog, so any previous one is dismissed
            // before the loading dialog replaces it.
            AppDialogs.dismissCurrentDialog();

            AppDialogs.currentDialog = new LoadingDialog(this);

            // If the loading string resource is missing, the title is set to empty. An empty
            // string leaves the title unset.
            try {
                String strWarningMessage = getString(R.string.loading);
                if (!TextUtils.isEmpty(strWarningMessage))
                    AppDialogs.currentDialog.setTitle(strWarningMessage);
            } catch (Resources.NotFoundException ex) {
                AppDialogs.currentDialog.setTitle("");
            }

            AppDialogs.currentDialog.show();

            // The writer thread receives the track and the callback, and this activity is passed
            // twice, in both of its first two parameters.
            MLocalTrack track = this.track;
            TagSaveResultCallback saveCallback =
                    new TagSaveResultCallback(this);

            // start runs the write off the UI thread, so the loading dialog stays responsive. This
            // method does not dismiss the dialog.
            new TagWriterThread(this, this, track, saveCallback).start();
        }
    }

    /**
     * Launch helper that puts the track id under BUNDLE_TRACK_ID, the key onCreate reads, and the
     * list position under POSITION_EDITED.
     */
    public static void start(Context con, long trackId, int position) {
        Intent i = new Intent(con, TagEditorActivity.class);
        i.putExtra("BUNDLE_TRACK_ID", trackId);
        i.putExtra("POSITION_EDITED", position);
        con.startActivity(i);
    }

    /**
     * Each of these helpers posts its dialog through runOnUiThread, so a caller on another thread
     * can use it.
     */
    static void showWriteError(Activity activity) {
        activity.runOnUiThread(new ShowSdCardEditErrorTask(activity));
    }

    static void showReadOnlyError(Activity activity) {
        activity.runOnUiThread(new ShowUnsupportedVersionErrorTask(activity));
    }

    static void showPermissionError(Activity activity) {
        activity.runOnUiThread(new ShowPermissionDialogRunnable(activity));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity. If no
     * activity handles the app-details screen, the general settings screen opens instead, with no
     * further fallback.
     */
    static void openAppDetailsSettings(Context context) {
        try {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse("package:com.pelnetor.melocloud.pro"));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent("android.settings.SETTINGS").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
