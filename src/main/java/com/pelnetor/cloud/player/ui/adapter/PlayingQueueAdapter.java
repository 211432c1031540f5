/*
 * Shows the player's active queue as rows that can be dragged by their handle, swiped away and
 * tapped. Both the row count and the row content are read from the PlayerQueue singleton each
 * time, so the adapter keeps no copy of the tracks. Drags and swipes arrive through
 * ItemTouchAdapter; the adapter calls queueCallback first and notifies the RecyclerView
 * afterwards, so the queue already has the new order or size when rows are redrawn. A tap on the
 * row and a tap on its menu button both reach queueCallback.onTrackItemClicked.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.content.Context;
import android.graphics.Color;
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

import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.ui.touch.DragStartListener;
import com.pelnetor.cloud.player.ui.touch.ItemTouchAdapter;
import com.pelnetor.cloud.player.ui.touch.ItemTouchViewHolder;
import com.pelnetor.cloud.player.util.TrackUtils;
import com.pelnetor.melocloud.pro.R;

/**
 * Rows are the active list of the PlayerQueue, read at bind time. Moves and removals are handed
 * to queueCallback, which changes the queue, and then shown.
 */
public final class PlayingQueueAdapter extends RecyclerView.Adapter<PlayingQueueAdapter.PlayingQueueViewHolder> implements ItemTouchAdapter {
    final Context context;
    public DragStartListener dragListener;
    public PlayingQueueCallback queueCallback;

    public PlayingQueueAdapter(Context context, DragStartListener dragListener, PlayingQueueCallback queueCallback) {
        this.context = context;
        this.dragListener = dragListener;
        this.queueCallback = queueCallback;
    }

    @Override
    public final PlayingQueueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_playing_queue_item, parent, false);
        PlayingQueueViewHolder holder = new PlayingQueueViewHolder(view);
        // The drag handle's touch listener is attached once, when the holder is created, so a
        // recycled holder keeps it; the listener is given this adapter and the holder.
        holder.ivDragHandle.setOnTouchListener(new PlayingQueueTouchListener(this, holder));
        return holder;
    }

    @Override
    public final void onBindViewHolder(PlayingQueueViewHolder holder, int position) {
        // The position asked for here is bounded by getItemCount, which measures the active queue.
        MTrack track = PlayerQueue.getInstance().getTrackAt(position);
        holder.tvTrackName.setText(TrackUtils.sanitize(track.title));
        // Tracks converted from local ones, and tracks with no user, show their artist; all others
        // show the uploader's username. Either text passes through TrackUtils.sanitize.
        holder.tvUserName.setText(TrackUtils.sanitize(track.isConvertedFromMLocalTrack || track.user == null ? track.artist : track.user.username));
    }

    @Override
    public final int getItemCount() {
        return PlayerQueue.getInstance().getActiveQueue().size();
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition) {
        // The callback updates the queue before notifyItemMoved, so rows rebound after the move
        // read the new order; every move is reported as done by returning true.
        queueCallback.onItemMoved(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    // A swipe asks the callback, which removes the row through removeItem or puts it back.
    @Override
    public final void onItemDismiss(int position) {
        queueCallback.onItemSwiped(position);
    }

    public final void removeItem(int position) {
        // The queue entry goes first, so getItemCount already gives the smaller size when the
        // RecyclerView handles the removal.
        queueCallback.onItemDismissed(position);
        notifyItemRemoved(position);
    }

    public final class PlayingQueueViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
        @Bind(R.id.tv_track_name) TextView tvTrackName;
        @Bind(R.id.tv_username) TextView tvUserName;
        @Bind(R.id.iv_drag_handle) ImageView ivDragHandle;
        @Bind(R.id.ib_menu) ImageButton ibMenu;

        PlayingQueueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.queue_root_layout)
        public void onClickTrackItem(View view) {
            // getAdapterPosition gives NO_POSITION while the row is being removed or a layout is
            // pending; such taps are dropped.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                queueCallback.onTrackItemClicked(view, PlayerQueue.getInstance().getTrackAt(position), position);
            }
        }

        // The menu button itself is passed along, as the anchor of the row menu.
        @OnClick(R.id.ib_menu)
        public void onClickMenuIcon(View view) {
            // A menu tap reports the same track and position as a row tap; only the view passed
            // along differs.
            onClickTrackItem(view);
        }

        // The row is tinted while it is dragged or swiped.
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
