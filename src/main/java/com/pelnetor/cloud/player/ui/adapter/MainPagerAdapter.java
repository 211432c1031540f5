/*
 * Supplies the five main tabs to a ViewPager. getItem creates the page fragment for a position and
 * records it, destroyItem drops it, and getFragment lets callers reach a live page through that
 * map. The remaining methods build each tab's title, text colors and icon; colors follow the
 * current primary theme color, with the selected tab at full strength and the rest translucent.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.ArrayMap;
import android.view.ViewGroup;

import com.pelnetor.cloud.player.settings.AppSettings;
import com.pelnetor.cloud.player.ui.fragment.ActionModeFragment;
import com.pelnetor.cloud.player.ui.fragment.AlbumsFragment;
import com.pelnetor.cloud.player.ui.fragment.ArtistsFragment;
import com.pelnetor.cloud.player.ui.fragment.BaseFragment;
import com.pelnetor.cloud.player.ui.fragment.PlaylistsFragment;
import com.pelnetor.cloud.player.ui.fragment.SearchFragment;
import com.pelnetor.cloud.player.ui.fragment.SongsFragment;
import com.pelnetor.cloud.player.util.Preferences;
import com.pelnetor.melocloud.pro.R;

import java.util.Locale;

/**
 * Pager for the five main tabs. The page count comes from tabIcons, and tabIcons, tabTitles and
 * the switch in getItem(int) share one index order.
 */
public final class MainPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    /**
     * Pages created so far, keyed by position. The destroyItem override removes an entry, and
     * getFragment returns null for pages not held.
     */
    private ArrayMap<Integer, BaseFragment> fragments;
    /**
     * Icon per tab. Its length sets getCount, so adding a tab means extending this array,
     * tabTitles and the getItem switch together.
     */
    private final int[] tabIcons = new int[]{
            R.drawable.ic_cloud_white_24dp,
            R.drawable.ic_music_note_white_24dp,
            R.drawable.ic_album_white_24dp,
            R.drawable.ic_person_white_24dp,
            R.drawable.ic_queue_music_white_24dp};
    /**
     * String resource per tab, read only by getPageTitle when text tabs are enabled.
     */
    private final int[] tabTitles = new int[]{
            R.string.search,
            R.string.song,
            R.string.album,
            R.string.artist,
            R.string.playlist};
    /**
     * Tab restored from preferences, falling back to 1, which is the songs page in the getItem
     * order.
     */
    public int lastSelectedTab = Preferences.getInt("LATEST_SELECTED_TAB",
            1);
    public Context context;

    public MainPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        // The map starts empty and fills only as the pager asks getItem for pages.
        fragments = new ArrayMap<>();
    }

    @Override
    public final int getCount() {
        // Always 5 here, one page per icon.
        return tabIcons.length;
    }

    @Override
    public final Fragment getItem(final int position) {
        ActionModeFragment fragment;
        // Positions 0 to 3 map to fixed pages; any other value, including a negative one, falls to
        // the playlists page.
        switch (position) {
            case 0:
                fragment = SearchFragment.newInstance();
                break;
            case 1:
                fragment = SongsFragment.newInstance();
                break;
            case 2:
                fragment = AlbumsFragment.newInstance();
                break;
            case 3:
                fragment = ArtistsFragment.newInstance();
                break;
            default: // playlists
                fragment = PlaylistsFragment.newInstance();
                break;
        }

        // Records the new page under its position, replacing any earlier entry, so getFragment
        // finds the latest instance.
        fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Keeps the map in step with the pager so getFragment never hands back a destroyed page.
        fragments.remove(position);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Only delegates to the parent, which reuses a held fragment or calls getItem for a new
        // one.
        return super.instantiateItem(container, position);
    }

    public final BaseFragment getFragment(int position) {
        // Returns null for any position whose page has not been created through getItem or has
        // since been destroyed.
        return fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // The title stays empty unless AppSettings textTabsEnabled is set. When set, it is upper-cased
        // in the default locale.
        String pageTitle = "";

        if (AppSettings.getInstance().textTabsEnabled)
            pageTitle = context.getString(tabTitles[position]).toUpperCase(Locale.getDefault());

        return pageTitle;
    }

    public final ColorStateList getTabColors()
    {
        // Whether the primary color counts as light picks the text color that will contrast with
        // it.
        final boolean isLightPrimary = com.pelnetor.cloud.player.util.ThemeColors.isLightColor(com.pelnetor.cloud.player.common.ThemeManager.getInstance().primaryColor);
        final int normalColor = com.pelnetor.cloud.player.util.ThemeColors.getThemeTextColor(context, isLightPrimary);

        int translucentColor = com.pelnetor.cloud.player.util.ThemeColors.withTranslucency(normalColor);
        // ColorStateList uses the first spec that matches; the empty spec matches every state, so
        // it must stay last or the selected color would never apply.
        int states[][] = {{android.R.attr.state_selected}, {}};
        int colors[] = {normalColor, translucentColor};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        return colorStateList;
    }

    public final StateListDrawable getTabIcon(int position)
    {
        final boolean isLightPrimary = com.pelnetor.cloud.player.util.ThemeColors.isLightColor(com.pelnetor.cloud.player.common.ThemeManager.getInstance().primaryColor);
        final int normalColor = com.pelnetor.cloud.player.util.ThemeColors.getThemeTextColor(context, isLightPrimary);

        int translucentColor = com.pelnetor.cloud.player.util.ThemeColors.withTranslucency(normalColor);

        // Two tinted copies of the same icon, one per state, so the icon dims exactly like the tab
        // text.
        Drawable normalDrawable = com.pelnetor.cloud.player.util.DrawableTintUtils.tintDrawable(context, tabIcons[position], normalColor);
        Drawable translucentDrawable = com.pelnetor.cloud.player.util.DrawableTintUtils.tintDrawable(context, tabIcons[position], translucentColor);

        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, normalDrawable);
        // Added after the selected state because StateListDrawable picks the first matching entry
        // and the empty set matches everything.
        states.addState(new int[]{}, translucentDrawable);

        return states;
    }
}
