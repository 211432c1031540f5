/*
 * Serves one ArtworkFragment page per track in the PlayerQueue singleton to a ViewPager, and keeps
 * a position-to-fragment map of the pages that currently exist. getItem creates the page for a
 * position and records it, and destroyItem removes it again. getCount reads the live queue size on
 * every call.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.view.ViewGroup;

import com.pelnetor.cloud.player.service.PlayerQueue;
import com.pelnetor.cloud.player.ui.fragment.ArtworkFragment;
import com.pelnetor.cloud.player.ui.fragment.ArtworkPaletteListener;

public final class ArtworkPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    public ArrayMap<Integer, ArtworkFragment> fragments;
    public ArtworkPaletteListener artworkListener;
    /**
     * Queue size seen by the previous getCount call. It starts at 0, so a non-empty queue triggers
     * a refresh on the first call.
     */
    private int lastCount;

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);

        // The int is boxed to an Integer key, so this removes the entry for that page position,
        // not the entry at that index.
        fragments.remove(position);
    }

    @Override
    public final int getCount() {
        if (lastCount != PlayerQueue.getInstance().size()) {
            lastCount = PlayerQueue.getInstance().size();
            // tell the pager and its observers that the queue size changed
            notifyDataSetChanged();
        }
        return PlayerQueue.getInstance().size();
    }

    @Override
    public final Fragment getItem(int position) {
        ArtworkFragment artworkFragment = ArtworkFragment.newInstance(PlayerQueue.getInstance().getTrackAt(position), artworkListener, position);
        fragments.put(position, artworkFragment);

        return artworkFragment;
    }

    // POSITION_NONE: pages are always recreated
    @Override
    public final int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public ArtworkPagerAdapter(FragmentManager fm) {
        super(fm);

        this.lastCount = 0;
        this.fragments = new ArrayMap<Integer, ArtworkFragment>();
    }
}
