/*
 * Inflates its own layout into itself, binds its views and starts hidden. setService reads the
 * current track from PlayerQueue and the playing state from the service; after that, callers push
 * updates through setTrack, setIsPlaying, setValueProgressBar and setInteractive. A tap on the bar
 * opens the player activity with the last playing state given to it, and the button toggles the
 * service between play and pause. Only setCurrentPlayingInfo changes the bar's visibility after
 * construction.
 */
package com.pelnetor.cloud.player.ui.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.image.ArtworkUris;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.image.PlaceholderResources;
import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.ui.activity.MusicPlayerActivity;
import com.pelnetor.cloud.player.util.DeviceUtils;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.melocloud.pro.R;

/**
 * The mini player at the bottom of a screen: artwork, title and artist of the current track, its
 * progress and a play/pause button. It stays hidden while there is no current track. A tap opens
 * the player screen.
 */
public class PlayingBarLayout extends FrameLayout {

    @Bind(R.id.iv_playing_bar_artwork) ImageView ivArtwork;
    @Bind(R.id.tv_playing_bar_title) TextView tvTitle;
    @Bind(R.id.tv_playing_bar_artist) TextView tvArtist;
    @Bind(R.id.pb_playing_bar) ProgressBar progressBar;
    @Bind(R.id.btn_playing_bar_play) PlayPauseView btnPlay;

    /**
     * Null until setService; the play button does nothing before then.
     */
    private MusicPlaybackService service;
    private boolean isPlaying;

    public PlayingBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_playing_bar, this, true);
        ButterKnife.bind(this);
        setVisibility(GONE);
    }

    public void setService(MusicPlaybackService service) {
        this.service = service;
        setCurrentPlayingInfo(PlayerQueue.getInstance().getCurrentTrack());
        // service must not be null here, since isPlaying is called on it straight away.
        setIsPlaying(service.isPlaying());
    }

    public void setCurrentPlayingInfo(MTrack track) {
        if (track == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        tvTitle.setText(track.title);
        tvArtist.setText(track.isConvertedFromMLocalTrack || track.user == null ? track.artist : track.user.username);
        // The track duration, cast to int, becomes the maximum, so positions given to
        // setValueProgressBar must be in the same unit.
        progressBar.setMax((int) track.duration);
        // Tracks converted from local ones take album art from their album id; all others use the
        // crop-size artwork URL, which may be empty.
        String artwork = track.isConvertedFromMLocalTrack ? ArtworkUris.albumArtUri(track.albumId).toString()
                : track.getArtworkUrl(MTrack.ArtworkSize.CROP);
        // An empty URL is loaded as null, so Picasso shows only the placeholder; the load's
        // outcome goes to PlayingBarTrackCallback with this layout and the track.
        PicassoProvider.getPicasso(getContext())
                .load(TextUtils.isEmpty(artwork) ? null : artwork)
                .placeholder(PlaceholderResources.getAlbumSongPlaceholder())
                .into(ivArtwork, new PlayingBarTrackCallback(this, track));
    }

    /**
     * The newly prepared track: shown, and the bar reacts again.
     */
    public void setTrack(MTrack track) {
        setCurrentPlayingInfo(track);
        setInteractive(true);
    }

    public void setIsPlaying(boolean playing) {
        // The stored state is what a bar tap passes to the player activity; the button reads the
        // service instead.
        isPlaying = playing;
        btnPlay.setIsPlaying(playing);
    }

    /**
     * A bar that is not interactive shows its progress dimmed.
     */
    public void setInteractive(boolean interactive) {
        progressBar.setEnabled(interactive);
        progressBar.setAlpha(interactive ? 1f : 0.5f);
    }

    public void setValueProgressBar(int position) {
        progressBar.setProgress(position);
    }

    public void setColors(int primaryColor, int accentColor) {
        setBackgroundColor(primaryColor);
        // Title and artist take the theme text colour for a light or a dark background, judged
        // from the primary colour.
        int textColor = ThemeColors.getThemeTextColor(getContext(), ThemeColors.isLightColor(primaryColor));
        tvTitle.setTextColor(textColor);
        tvArtist.setTextColor(textColor);
        // Progress tint lists need Lollipop or later; older devices keep the default bar colour.
        if (DeviceUtils.isLollipopOrLater()) {
            progressBar.setProgressTintList(ColorStateList.valueOf(accentColor));
        }
        btnPlay.setColor(accentColor);
    }

    /**
     * Artwork fallback once loading the track's own artwork failed.
     */
    final void handleTrackImage(MTrack track) {
        // Every failed load gets the same placeholder, whatever the track.
        ivArtwork.setImageResource(PlaceholderResources.getAlbumSongPlaceholder());
    }

    final void onPlayingBarClicked() {
        MusicPlayerActivity.startWithoutReveal(getContext(), isPlaying);
    }

    final void onPlayingButtonClicked() {
        if (service == null) return;
        // The choice follows the service's own state, not the stored isPlaying; the button's look
        // changes only when setIsPlaying is called.
        if (service.isPlaying()) {
            service.pause();
        } else {
            service.play();
        }
    }
}
