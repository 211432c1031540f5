/*
 * Shows the shared PlayerQueue in a RecyclerView and turns touch gestures into edits of that
 * queue. The adapter reports taps, drag requests, moves, swipes and dismissals back through the
 * two interfaces this activity implements. After each edit, the code keeps
 * PlayerQueue.currentIndex on the same track and asks the bound service to set the next track
 * again. Swipes pass first through onItemSwiped, which refuses to leave the queue empty.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.pelnetor.cloud.player.common.ThemeManager;
import com.pelnetor.cloud.player.domain.model.MTrack;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.ui.adapter.PlayingQueueAdapter;
import com.pelnetor.cloud.player.ui.adapter.PlayingQueueCallback;
import com.pelnetor.cloud.player.ui.touch.DragStartListener;
import com.pelnetor.cloud.player.ui.touch.SimpleItemTouchCallback;
import com.pelnetor.melocloud.pro.R;

import java.util.List;

/**
 * The playing queue: a tap on a row plays it, its handle drags it to another place, and a swipe
 * or its menu removes it. Every change goes into the PlayerQueue the service plays from.
 */
public class PlayingQueueActivity extends BaseMusicServiceConnectionActivity implements DragStartListener, PlayingQueueCallback {
    PlayingQueueAdapter queueAdapter;
    /**
     * Created in onCreate; drag requests from a row handle are forwarded to it.
     */
    private ItemTouchHelper touchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, so that the views
        // inflate with it.
        setTheme(ThemeManager.getInstance().getThemeStyle());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playing_queue);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.playing_queue);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new PlayingQueueBackClickListener(this));

        queueAdapter = new PlayingQueueAdapter(this, this, this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_playing_queue);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(queueAdapter);
        touchHelper = new ItemTouchHelper(new SimpleItemTouchCallback(queueAdapter));
        touchHelper.attachToRecyclerView(recyclerView);
        // Clamped at 0 because currentIndex may be below zero; a value of -1 scrolls to the top of
        // the list.
        recyclerView.scrollToPosition(Math.max(PlayerQueue.getInstance().currentIndex, 0));
    }

    // Shuffle changes and a deleted current track change the list shown.
    @Override
    public void onRefresh() {
        queueAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Lets a row's handle start a drag through the ItemTouchHelper attached in onCreate.
        touchHelper.startDrag(viewHolder);
    }

    /**
     * The current track plays on; its index follows the move, and the service chains the track
     * that now comes after it.
     */
    @Override
    public void onItemMoved(int fromPos, int toPos) {
        final PlayerQueue queue = PlayerQueue.getInstance();
        final List<MTrack> tracks = queue.getActiveQueue();
        // Removing and then inserting at toPos shifts every track between the two positions by one
        // place.
        tracks.add(toPos, tracks.remove(fromPos));
        // Example: with currentIndex 3, moving 1 to 4 shifts the current track to 2, so the index
        // drops to 2, while moving 5 to 2 pushes it to 4; moving the current track itself takes it
        // to toPos.
        if (queue.currentIndex == fromPos) {
            queue.currentIndex = toPos;
        } else if (fromPos < queue.currentIndex && toPos >= queue.currentIndex) {
            queue.currentIndex--;
        } else if (fromPos > queue.currentIndex && toPos <= queue.currentIndex) {
            queue.currentIndex++;
        }
        // The next track is set again because the track after the current one may have changed.
        if (playbackService != null) {
            playbackService.setNextTrack();
        }
    }

    /**
     * Removing the current track goes on with the track that takes its place.
     */
    @Override
    public void onItemDismissed(int pos) {
        final PlayerQueue queue = PlayerQueue.getInstance();
        // Captured before removeTrack, because that call changes the list the index refers to.
        final boolean wasCurrent = pos == queue.currentIndex;
        queue.removeTrack(queue.getTrackAt(pos));
        if (wasCurrent) {
            playTrackAt(queue.currentIndex);
        } else if (playbackService != null) {
            playbackService.setNextTrack();
        }
    }

    // As in the row menu, the queue must keep at least one track; the row swipes back otherwise.
    @Override
    public void onItemSwiped(int pos) {
        if (PlayerQueue.getInstance().getActiveQueue().size() == 1) {
            Toast.makeText(this, getString(R.string.playing_queue_track_count_at_least), Toast.LENGTH_SHORT).show();
            // Redraws the swiped row so it returns to its place; the queue is left unchanged.
            queueAdapter.notifyItemChanged(pos);
        } else {
            queueAdapter.removeItem(pos);
        }
    }

    /**
     * The row's menu button opens the row menu; a tap anywhere else on the row plays the track.
     */
    @Override
    public void onTrackItemClicked(View v, MTrack track, int pos) {
        if (v.getId() == R.id.ib_menu) {
            PopupMenu popupMenu = new PopupMenu(this, v);
            popupMenu.getMenuInflater().inflate(R.menu.menu_playing_queue_track, popupMenu.getMenu());
            // The listener keeps the row's position and track for whichever menu action is chosen.
            popupMenu.setOnMenuItemClickListener(new PlayingQueueTrackMenuListener(this, pos, track));
            popupMenu.show();
        } else {
            // pos is the adapter position and is used directly as the queue index, so the list
            // must show the queue in the queue's own order.
            playTrackAt(pos);
        }
    }
}
