/*
 * Connects ArtworkFragment's views to its fields and click handlers. bind looks up each required
 * view by id in the source and casts it into the matching field of the target. It also attaches
 * listener objects built from this binder and the target. unbind clears the same seven fields, but
 * the listeners already set on the views are not removed there.
 */
package com.pelnetor.cloud.player.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.ViewBinder;

public class ArtworkFragment$$ViewBinder<T extends ArtworkFragment> implements ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // This variable is reused for each lookup, so every cast and listener call must come after
        // its own findRequiredView.
        View view;
        // The description string names the field and handler methods, and findRequiredView uses it
        // in its error when the id is not found in the source.
        view = finder.findRequiredView(source, com.pelnetor.melocloud.pro.R.id.iv_artwork, "field 'ivArtWork' and method 'onLyricsClicked'");
        target.ivArtWork = finder.castView(view, com.pelnetor.melocloud.pro.R.id.iv_artwork, "field 'ivArtWork'");
        view.setOnClickListener(new ArtworkClickListener(this, target));
        view = finder.findRequiredView(source, com.pelnetor.melocloud.pro.R.id.bv_lyrics, "field 'blurringView'");
        target.blurringView = finder.castView(view, com.pelnetor.melocloud.pro.R.id.bv_lyrics, "field 'blurringView'");
        // tv_lyrics is the only view that gets both a click listener and a long-click listener.
        view = finder.findRequiredView(source, com.pelnetor.melocloud.pro.R.id.tv_lyrics, "field 'tvLyrics', method 'onTVLyricsClicked', and method 'onTVLyricsLongClicked'");
        target.tvLyrics = finder.castView(view, com.pelnetor.melocloud.pro.R.id.tv_lyrics, "field 'tvLyrics'");
        view.setOnClickListener(new TvLyricsClickListener(this, target));
        view.setOnLongClickListener(new TvLyricsLongClickListener(this, target));
        view = finder.findRequiredView(source, com.pelnetor.melocloud.pro.R.id.et_lyrics, "field 'etLyrics'");
        target.etLyrics = finder.castView(view, com.pelnetor.melocloud.pro.R.id.et_lyrics, "field 'etLyrics'");
        // Each of the two floating buttons gets its own click listener, built the same way from
        // this binder and the target.
        view = finder.findRequiredView(source, com.pelnetor.melocloud.pro.R.id.button_bt_float_save, "field 'btnSaveLyrics' and method 'onSaveButtonClicked'");
        target.btnSaveLyrics = finder.castView(view, com.pelnetor.melocloud.pro.R.id.button_bt_float_save, "field 'btnSaveLyrics'");
        view.setOnClickListener(new SaveClickListener(this, target));
        view = finder.findRequiredView(source, com.pelnetor.melocloud.pro.R.id.button_bt_float_close, "field 'btnCloseLyrics' and method 'onCloseButtonClicked'");
        target.btnCloseLyrics = finder.castView(view, com.pelnetor.melocloud.pro.R.id.button_bt_float_close, "field 'btnCloseLyrics'");
        view.setOnClickListener(new ArtworkCloseListener(this, target));
        // sv_lyrics is bound to a field only, with no listener.
        view = finder.findRequiredView(source, com.pelnetor.melocloud.pro.R.id.sv_lyrics, "field 'svLyrics'");
        target.svLyrics = finder.castView(view, com.pelnetor.melocloud.pro.R.id.sv_lyrics, "field 'svLyrics'");
    }

    @Override
    public void unbind(T target) {
        target.ivArtWork = null;
        target.blurringView = null;
        target.tvLyrics = null;
        target.etLyrics = null;
        target.btnSaveLyrics = null;
        target.btnCloseLyrics = null;
        target.svLyrics = null;
    }
}
