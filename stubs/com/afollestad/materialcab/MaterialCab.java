// Stand-in for MaterialCab (com.afollestad:material-cab), which no registry serves: a contextual action bar. It is
// a Toolbar laid over the top of the activity's content while active; its menu items and close button go to the
// Callback.
package com.afollestad.materialcab;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.Serializable;

public class MaterialCab implements Serializable, Toolbar.OnMenuItemClickListener {

    public interface Callback {
        boolean onCabCreated(MaterialCab cab, Menu menu);

        boolean onCabItemClicked(MenuItem item);

        boolean onCabFinished(MaterialCab cab);
    }

    private transient AppCompatActivity activity;
    private transient Toolbar toolbar;
    private transient Callback callback;
    private CharSequence title;
    private int menuRes;
    private int popupTheme;
    private int backgroundColor;
    private int closeDrawableRes;
    private boolean active;

    public MaterialCab(AppCompatActivity activity) {
        this.activity = activity;
        reset();
    }

    public static MaterialCab restoreState(Bundle source, AppCompatActivity activity, Callback callback) {
        if (source == null || !source.containsKey("[mcab_state]")) {
            return null;
        }
        MaterialCab cab = (MaterialCab) source.getSerializable("[mcab_state]");
        cab.activity = activity;
        if (cab.active) {
            cab.start(callback);
        }
        return cab;
    }

    public MaterialCab reset() {
        title = null;
        menuRes = 0;
        popupTheme = 0;
        // These defaults are fixed here, and no close icon is set. MaterialCab's reset reads the
        // title, menu, popup theme, colour and close drawable from theme attributes.
        backgroundColor = 0xFF607D8B;
        closeDrawableRes = 0;
        return this;
    }

    public boolean isActive() {
        return active;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public MaterialCab setTitle(CharSequence title) {
        this.title = title;
        if (toolbar != null) toolbar.setTitle(title);
        return this;
    }

    public MaterialCab setMenu(int menuRes) {
        this.menuRes = menuRes;
        if (toolbar != null) inflateMenu();
        return this;
    }

    public MaterialCab setPopupMenuTheme(int themeRes) {
        this.popupTheme = themeRes;
        if (toolbar != null) toolbar.setPopupTheme(themeRes);
        return this;
    }

    public MaterialCab setBackgroundColor(int color) {
        this.backgroundColor = color;
        if (toolbar != null) toolbar.setBackgroundColor(color);
        return this;
    }

    public MaterialCab setCloseDrawableRes(int drawableRes) {
        this.closeDrawableRes = drawableRes;
        if (toolbar != null && drawableRes != 0) toolbar.setNavigationIcon(drawableRes);
        return this;
    }

    public MaterialCab start(Callback callback) {
        this.callback = callback;
        if (toolbar == null) {
            TypedValue height = new TypedValue();
            activity.getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.actionBarSize, height, true);
            toolbar = new Toolbar(activity);
            toolbar.setOnMenuItemClickListener(this);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The bar is always laid over the activity's content frame. MaterialCab attaches it to
            // the view or ViewStub whose id its constructor takes.
            ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
            content.addView(toolbar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    TypedValue.complexToDimensionPixelSize(height.data, activity.getResources().getDisplayMetrics()),
                    Gravity.TOP));
        }
        toolbar.setTitle(title);
        toolbar.setBackgroundColor(backgroundColor);
        if (popupTheme != 0) toolbar.setPopupTheme(popupTheme);
        if (closeDrawableRes != 0) toolbar.setNavigationIcon(closeDrawableRes);
        inflateMenu();
        toolbar.setVisibility(View.VISIBLE);
        active = true;
        if (callback != null && !callback.onCabCreated(this, toolbar.getMenu())) {
            finish();
        }
        return this;
    }

    private void inflateMenu() {
        toolbar.getMenu().clear();
        if (menuRes != 0) toolbar.inflateMenu(menuRes);
    }

    public void finish() {
        if (callback == null || callback.onCabFinished(this)) {
            active = false;
            if (toolbar != null) toolbar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return callback != null && callback.onCabItemClicked(item);
    }
}
