/*
 * Shows a list of MTrack items in a RecyclerView, one row per element of the list passed to the
 * constructor. onBindViewHolder styles each row from two separate states: selectedPosition, which
 * marks the current track with accent text colors, and the selection from
 * SelectableSectionAdapter, which is shown as a foreground overlay. It then loads the artwork with
 * Picasso and fills the text and tinted icons. Each TrackViewHolder stores the position it was
 * last bound to. Its ButterKnife-wired handlers read the track at that position and pass it to
 * itemListener or longClickListener when those are set.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.image.PicassoProvider;
import com.pelnetor.cloud.player.image.PlaceholderResources;
import com.pelnetor.cloud.player.ui.activity.BaseThemedActivity;
import com.pelnetor.cloud.player.util.StringUtils;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public final class TracksAdapter extends SelectableSectionAdapter<RecyclerView.ViewHolder> {
    /**
     * The list is held by reference, so clearTracks empties the caller's list too.
     */
    List<MTrack> tracks;
    Context context;

    public TrackLongPressListener longClickListener;
    public OnlineTrackListener itemListener;

    /**
     * Redraws only the old row and the new row: the old index is refreshed first so its accent
     * colors are cleared, then the new one. A value out of range, such as -1 for no current track,
     * is stored but not notified. For example, moving from 2 to 5 with 10 tracks calls
     * notifyItemChanged(2), then notifyItemChanged(5).
     */
    public final void setSelectedPosition(int selectedPosition) {
        if (this.selectedPosition >= 0 && this.selectedPosition < this.tracks.size()) {
            notifyItemChanged(this.selectedPosition);
        }

        this.selectedPosition = selectedPosition;

        if (selectedPosition >= 0 && selectedPosition < this.tracks.size()) {
            notifyItemChanged(selectedPosition);
        }
    }

    // pointer to current track
    public int selectedPosition = -1;

    /**
     * There is only one row layout, so viewType is ignored. attachToRoot is false because
     * RecyclerView attaches the row itself.
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.layout_track_item, parent, false);
        return new TracksAdapter.TrackViewHolder(this, itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TracksAdapter.TrackViewHolder) {
            TracksAdapter.TrackViewHolder holder = (TracksAdapter.TrackViewHolder) viewHolder;
            // Stored for the click handlers, which read adapter.tracks at this index.
            holder.position = position;

            MTrack track = tracks.get(position);
            String artworkUrl = track.getArtworkUrl(MTrack.ArtworkSize.CROP);

            if (selectedPosition == position) {
                holder.tvTrackName.setTextColor(ThemeManager.getInstance().accentColor);
                // The username uses the accent color at alpha 200 of 255, a slightly faded shade
                // of the track name color.
                holder.tvUserName.setTextColor(android.support.v4.graphics.ColorUtils.setAlphaComponent(ThemeManager.getInstance().accentColor, 200));
            } else {
                holder.tvTrackName.setTextColor(android.support.v4.content.ContextCompat.getColor(context, ThemeColors.getPrimaryTextColorRes()));
                holder.tvUserName.setTextColor(android.support.v4.content.ContextCompat.getColor(context, ThemeColors.getSecondaryTextColorRes()));
            }

            // This multi-selection overlay is independent of the current-track colors above, so a
            // row can show both at once.
            if (isSelected(position)) {
                holder.flRootView.setForeground(context.getResources().getDrawable(R.drawable.bg_foreground_selected_item));
            } else {
                // Unselected rows get the theme's standard touch feedback drawable, resolved on
                // each bind. The TypedArray is recycled only after the drawable has been read from
                // it.
                int[] attrs = new int[]{android.R.attr.selectableItemBackground};
                TypedArray ta = context.obtainStyledAttributes(attrs);
                Drawable drawableFromTheme = ta.getDrawable(0);
                ta.recycle();
                holder.flRootView.setForeground(drawableFromTheme);
            }

            // Both branches use the same placeholder and error drawables. With no artwork URL, the
            // placeholder resource itself is loaded, so a recycled row replaces the previous
            // track's image.
            if (!TextUtils.isEmpty(artworkUrl)) {
                RequestCreator request = PicassoProvider.getPicasso(context)
                        .load(artworkUrl);
                request.fit();
                request.centerCrop()
                        .error(PlaceholderResources.getAlbumSongPlaceholder())
                        .placeholder(PlaceholderResources.getAlbumSongPlaceholder())
                        .into(holder.ivArtwork, null);
            } else {
                RequestCreator request = PicassoProvider.getPicasso(context)
                        .load(PlaceholderResources.getAlbumSongPlaceholder());
                request.fit();
                request.centerCrop()
                        .error(PlaceholderResources.getAlbumSongPlaceholder())
                        .placeholder(PlaceholderResources.getAlbumSongPlaceholder())
                        .into(holder.ivArtwork, null);
            }
            holder.tvLikesCount.setText(StringUtils.formatAbbreviated(track.likesCount, 0));
            holder.tvPlayCount.setText(StringUtils.formatAbbreviated(track.playbackCount, 0));
            holder.tvUserName.setText(TrackUtils.sanitize(track.user.username));
            holder.tvTrackName.setText(TrackUtils.sanitize(track.title));
            holder.tvDuration.setText(StringUtils.formatDurationHms(track.duration));

            // Each icon is wrapped with DrawableCompat so tinting also works on older platform
            // versions, then tinted with the theme's secondary text color on every bind.
            Drawable moreIcon  = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_more_vert_black_36dp));
            android.support.v4.graphics.drawable.DrawableCompat.setTint(moreIcon, android.support.v4.content.ContextCompat.getColor(context, ThemeColors.getSecondaryTextColorRes()));
            holder.ibMenu.setImageDrawable(moreIcon);

            Drawable favoriteIcon  = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_favorite_black_18dp));
            android.support.v4.graphics.drawable.DrawableCompat.setTint(favoriteIcon, android.support.v4.content.ContextCompat.getColor(context, ThemeColors.getSecondaryTextColorRes()));
            holder.tvLikesCount.setCompoundDrawablesWithIntrinsicBounds(favoriteIcon, null, null, null);

            Drawable playIcon  = android.support.v4.graphics.drawable.DrawableCompat.wrap(android.support.v4.content.ContextCompat.getDrawable(context, R.drawable.ic_play_arrow_black_18dp));
            android.support.v4.graphics.drawable.DrawableCompat.setTint(playIcon, android.support.v4.content.ContextCompat.getColor(context, ThemeColors.getSecondaryTextColorRes()));
            holder.tvPlayCount.setCompoundDrawablesWithIntrinsicBounds(playIcon, null, null, null);
        }
    }

    public TracksAdapter(Context context, List<MTrack> tracks) {
        this.context = context; this.tracks= tracks;
    }

    @Override
    public final int getItemCount() {
        return this.tracks.size();
    }

    /**
     * Sends no change notification, so the caller must notify the adapter before the list redraws.
     */
    public final void clearTracks() {
        this.tracks.clear();
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, which also wires the three
     * handlers below to track_root_layout and ib_menu.
     */
    public static class TrackViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_artwork)
        ImageView ivArtwork;

        @Bind(R.id.tv_track_name)
        TextView tvTrackName;

        @Bind(R.id.tv_username)
        TextView tvUserName;

        @Bind(R.id.tv_duration)
        TextView tvDuration;

        @Bind(R.id.tv_play_count)
        TextView tvPlayCount;

        @Bind(R.id.tv_likes_count)
        TextView tvLikesCount;

        @Bind(R.id.ib_menu)
        ImageButton ibMenu;

        @Bind(R.id.track_root_layout)
        FrameLayout flRootView;

        /**
         * The row index from the latest bind; every handler indexes adapter.tracks with it.
         */
        int position;

        final TracksAdapter adapter;

        public TrackViewHolder(TracksAdapter adapter, View itemView) {
            super(itemView);

            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.track_root_layout)
        public void onClickTrackItem(View view) {
            // Any exception from the track lookup, the analytics call or the listener is printed
            // here instead of propagating out of the click.
            try {
                MTrack track = adapter.tracks.get(position);

                // The analytics event is sent before the listener check, so it is recorded even
                // when no itemListener is set.
                BaseThemedActivity.getAnalyticsTracker().setScreenName("Home Screen");

                BaseThemedActivity.getAnalyticsTracker().send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
                        .setCategory("Action")
                        .setAction("Listen track within SoundCloud")
                        .build());

                if (adapter.itemListener != null) {
                    adapter.itemListener.onTrackClicked(track, position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @OnLongClick(R.id.track_root_layout)
        public boolean onLongClickTrackItem(View view) {
            MTrack track = adapter.tracks.get(position);

            // Returning true consumes the long press. With no listener it returns false, and the
            // press is not consumed.
            if (adapter.longClickListener != null) {
                adapter.longClickListener.onTrackLongPressed(position);
                return true;
            }
            return false;
        }

        @OnClick(R.id.ib_menu)
        public void onClickMenuIcon(View view) {
            // This lookup has no try/catch, unlike the row click, so an exception here propagates
            // to the caller.
            MTrack track = adapter.tracks.get(position);
            if (adapter.itemListener != null) {
                adapter.itemListener.onTrackMenuClicked(view, track);
            }
        }
    }
}
