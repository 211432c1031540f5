/*
 * Base for fragments that show a RecyclerView grid whose column count, 1 to 4, the user picks from
 * an options menu. onCreate reads the count from Preferences, defaulting to the subclass value,
 * and the menu shows it as a checked item. On selection the count is saved, applied as a new
 * vertical GridLayoutManager and reported to the subclass through onGridSizeChanged. The count
 * also picks the native ad key.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import butterknife.Bind;

import com.pelnetor.cloud.player.util.Preferences;
import com.pelnetor.melocloud.pro.R;

/**
 * Base class for all fragments that show its items in grid view
 */
public abstract class BaseGridFragment extends ActionModeFragment {

    @Bind(R.id.recycler_view) RecyclerView recyclerView;

    int gridSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key is the class's toString plus "_gridSize", for example "class a.B_gridSize", so
        // each subclass keeps its own count.
        gridSize = Preferences.getInt(getClass().toString() + "_gridSize", getDefaultGridSize());
    }

    public abstract int getDefaultGridSize();

    public abstract void onGridSizeChanged();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Required so that the grid-size menu callbacks below are called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_grid_size, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        // A count outside 1 to 4 leaves no item checked.
        switch (gridSize) {
            case 1:
                menu.findItem(R.id.menu_grid_size_1).setChecked(true);
                break;
            case 2:
                menu.findItem(R.id.menu_grid_size_2).setChecked(true);
                break;
            case 3:
                menu.findItem(R.id.menu_grid_size_3).setChecked(true);
                break;
            case 4:
                menu.findItem(R.id.menu_grid_size_4).setChecked(true);
                break;
        }
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.layout_recycler_view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item is checked before the switch, and true is returned for every item, including
        // items outside the grid menu.
        item.setChecked(true);

        switch (item.getItemId()) {
            case R.id.menu_grid_size_1:
                changeGridSize(1);
                break;
            case R.id.menu_grid_size_2:
                changeGridSize(2);
                break;
            case R.id.menu_grid_size_3:
                changeGridSize(3);
                break;
            case R.id.menu_grid_size_4:
                changeGridSize(4);
                break;
        }
        return true;
    }

    public final String getNativeAdKey() {
        // Size 1 uses the list ad key, and any other size uses the grid key.
        switch (gridSize) {
            case 1:
                return "NATIVE_AD_IN_LIST";
            default:
                return "NATIVE_AD_IN_GRID";
        }
    }



    private void changeGridSize(final int span) {
        gridSize = span;
        Preferences.putInt(getClass().toString() + "_gridSize", gridSize);
        // Needs the bound recyclerView; the layout manager is replaced rather than having its span
        // changed, and the subclass is notified last.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), span, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        onGridSizeChanged();
    }
}
