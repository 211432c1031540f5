/*
 * Adapter over a caller-owned list that mixes MDirectory and MLocalTrack items, both inflated from
 * the track-row layout. Binding stores the index on the holder, and the holder's row click later
 * passes it to itemListener; a menu click passes the button instead. showMenu and playingTrack are
 * public fields read only at bind time, so callers must notify the adapter after changing them.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.domain.model.MBase;
import com.pelnetor.cloud.player.domain.model.MDirectory;
import com.pelnetor.cloud.player.domain.model.MLocalTrack;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.util.ThemeColors;
import com.pelnetor.melocloud.pro.R;

import java.util.List;

/**
 * The rows of a folder: its subfolders and its tracks, the playing track in the accent colour.
 * Clicks reach itemListener with the row's index in items, whatever adapters wrap this one.
 */
public final class DirectoryAdapter extends SelectableSectionAdapter<DirectoryAdapter.FileViewHolder> {
    final Context context;
    final List<MBase> items;
    public DirectoryItemListener itemListener;
    public boolean showMenu;
    public MTrack playingTrack;

    public DirectoryAdapter(Context context, List<MBase> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position itself, so an item's id changes whenever it moves in items.
        return position;
    }

    @Override
    public final FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FileViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_local_track_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(FileViewHolder holder, int position) {
        // Stored at bind time, so a click reports the index this row was last bound with.
        holder.position = position;
        holder.ibMenu.setVisibility(showMenu ? View.VISIBLE : View.GONE);
        MBase item = items.get(position);
        // The default colour is reset on every bind, so a recycled row that showed the playing
        // track loses the accent.
        int textColor = ContextCompat.getColor(context, ThemeColors.getPrimaryTextColorRes());
        if (item instanceof MDirectory) {
            MDirectory dir = (MDirectory) item;
            holder.ivIcon.setImageResource(R.drawable.ic_queue_music_black_24dp);
            holder.tvName.setText(dir.name);
            // The quantity string picks the form from songCount: 1 gives the single-song text, 5
            // the plural filled with 5.
            holder.tvInfo.setText(context.getResources().getQuantityString(R.plurals.numberOfSongs, dir.songCount, dir.songCount));
        } else {
            // Any item that is not a folder is cast to MLocalTrack; another MBase subtype here
            // would throw ClassCastException.
            MLocalTrack track = (MLocalTrack) item;
            holder.ivIcon.setImageResource(R.drawable.ic_music_note_black_24dp);
            holder.tvName.setText(track.title);
            holder.tvInfo.setText(track.artist);
            // Only a playing track converted from a local one can match, by comparing its localId
            // with the row's id; localId 42 highlights the row whose track.id is 42.
            if (playingTrack != null && playingTrack.isConvertedFromMLocalTrack && playingTrack.localId == track.id) {
                textColor = ThemeManager.getInstance().accentColor;
            }
        }
        holder.tvName.setTextColor(textColor);
    }

    public final class FileViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_artwork) ImageView ivIcon;
        @Bind(R.id.tv_track_name) TextView tvName;
        @Bind(R.id.tv_track_artist) TextView tvInfo;
        @Bind(R.id.ib_menu) ImageButton ibMenu;
        /**
         * Index in items, set by onBindViewHolder.
         */
        int position;

        FileViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.track_root_layout)
        public void onItemClicked(View view) {
            // Taps are ignored while no listener is set.
            if (itemListener != null) {
                itemListener.onDirectoryItemClicked(position);
            }
        }

        @OnClick(R.id.ib_menu)
        public void onMenuButtonClicked() {
            if (itemListener != null) {
                // The listener receives the button view, not the row's index.
                itemListener.onDirectoryMenuClicked(ibMenu);
            }
        }
    }
}
