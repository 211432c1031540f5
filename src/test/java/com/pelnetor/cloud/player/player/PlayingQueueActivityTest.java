/*
 * Checks the playing-queue screen against the running player: dragging a row and tapping a row
 * both change what plays, a row menu or a swipe removes a track, and the last track cannot be
 * removed. Each test starts playback before calling open(), which stores the screen's list and
 * builds a SimpleItemTouchCallback over its adapter. Tests then call onMove and onSwiped on that
 * callback directly instead of simulating finger gestures. row() lays the list out again before
 * each lookup, so the rows reflect the adapter after every change, and titles() gives the expected
 * order by index into tracks.
 */
package com.pelnetor.cloud.player.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.pelnetor.cloud.player.mediaplayer.MusicPlaybackService;
import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.ui.activity.PlayingQueueActivity;
import com.pelnetor.cloud.player.ui.adapter.PlayingQueueAdapter;
import com.pelnetor.cloud.player.ui.touch.SimpleItemTouchCallback;
import com.pelnetor.melocloud.pro.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class PlayingQueueActivityTest extends PlayerScreenTestBase {
    RecyclerView list;
    SimpleItemTouchCallback touch;

    void open() {
        PlayingQueueActivity activity = open(PlayingQueueActivity.class);
        list = (RecyclerView) activity.findViewById(R.id.rv_playing_queue);
        // Without an item animator, moved or removed rows are not kept on as disappearing
        // children, so the next layout shows the adapter's order straight away.
        list.setItemAnimator(null);
        // The callback wraps the screen's own adapter, so its moves and swipes change the same
        // data the list shows.
        touch = new SimpleItemTouchCallback((PlayingQueueAdapter) list.getAdapter());
    }

    /**
     * findViewHolderForAdapterPosition returns null for a position that is not laid out, so the
     * position must fit on screen.
     */
    RecyclerView.ViewHolder row(int position) {
        // lays the list out again after a change, as the next frame would
        int width = list.getWidth(), height = list.getHeight();
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Reads every row through row(i), so all items must fit in the list's current height.
     */
    List<String> rows() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            titles.add(((TextView) row(i).itemView.findViewById(R.id.tv_track_name)).getText().toString());
        }
        return titles;
    }

    /**
     * Keeps the given order, e.g. titles(0, 2, 1) gives the titles of tracks 0, 2 and 1 in that
     * order.
     */
    List<String> titles(int... indexes) {
        List<String> titles = new ArrayList<>();
        for (int i : indexes) {
            titles.add(tracks.get(i).title);
        }
        return titles;
    }

    @Test
    public void aDraggedRowPlaysInItsNewPlaceAndATappedRowPlays() {
        play();
        open();
        // Moving position 2 onto position 1 swaps them: the queue order of tracks 0, 1, 2 becomes
        // 0, 2, 1.
        touch.onMove(list, row(2), row(1));
        assertEquals(titles(0, 2, 1), rows());

        // With track 0 playing, the next action moves to the track now at position 1, which is
        // track 2.
        service.onStartCommand(new Intent(MusicPlaybackService.NEXT_ACTION), 0, 100);
        waitPlaying(tracks.get(2));

        // Position 2 now holds track 1, so tapping it switches playback to track 1.
        row(2).itemView.performClick();
        waitPlaying(tracks.get(1));
    }

    @Test
    public void rowsAreRemovedByTheirMenuOrASwipeButTheLastStays() {
        play();
        open();
        row(1).itemView.findViewById(R.id.ib_menu).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup is only recorded by the shadow, so its click listener is called directly with
        // the remove item; track 1 leaves and 0 and 2 remain.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.playing_track_remove_from_queue));
        assertEquals(titles(0, 2), rows());

        // the playing track is swiped away: the one after it plays
        touch.onSwiped(row(0), ItemTouchHelper.START);
        waitPlaying(tracks.get(2));
        assertEquals(titles(2), rows());

        // One row is left, so this swipe must not remove it: a toast shows instead, and the queue
        // still holds one track.
        touch.onSwiped(row(0), ItemTouchHelper.END);
        assertEquals(app.getString(R.string.playing_queue_track_count_at_least), ShadowToast.getTextOfLatestToast());
        assertEquals(1, PlayerQueue.getInstance().size());
        assertEquals(titles(2), rows());
    }
}
