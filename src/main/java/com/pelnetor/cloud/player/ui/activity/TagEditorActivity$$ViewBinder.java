/*
 * Binds TagEditorActivity's view fields and its save click for ButterKnife. bind finds each view
 * by id in source, casts it to the field's type and assigns it. unbind sets the same fields back
 * to null. findRequiredView fails with an error naming the field when an id is missing, and
 * castView does the same when the type does not match, so the layout must contain every id used
 * below with a matching view type.
 */
package com.pelnetor.cloud.player.ui.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.pelnetor.melocloud.pro.R;

public class TagEditorActivity$$ViewBinder<T extends TagEditorActivity> implements ViewBinder<T> {
  /**
   * Called through ButterKnife.bind in TagEditorActivity.onCreate, where the activity is both
   * target and source.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_tag_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.edit_tag_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.edit_tag_album, "field 'etAlbum'");
    target.etAlbum = finder.castView(view, R.id.edit_tag_album, "field 'etAlbum'");
    view = finder.findRequiredView(source, R.id.edit_tag_artist, "field 'etArtist'");
    target.etArtist = finder.castView(view, R.id.edit_tag_artist, "field 'etArtist'");
    view = finder.findRequiredView(source, R.id.edit_tag_genre, "field 'etGenre'");
    target.etGenre = finder.castView(view, R.id.edit_tag_genre, "field 'etGenre'");
    view = finder.findRequiredView(source, R.id.edit_tag_year, "field 'etYear'");
    target.etYear = finder.castView(view, R.id.edit_tag_year, "field 'etYear'");
    view = finder.findRequiredView(source, R.id.edit_tag_track, "field 'etTrack'");
    target.etTrack = finder.castView(view, R.id.edit_tag_track, "field 'etTrack'");
    view = finder.findRequiredView(source, R.id.edit_tag_cd, "field 'etCd'");
    target.etCd = finder.castView(view, R.id.edit_tag_cd, "field 'etCd'");
    view = finder.findRequiredView(source, R.id.edit_tag_composer, "field 'etComposer'");
    target.etComposer = finder.castView(view, R.id.edit_tag_composer, "field 'etComposer'");
    view = finder.findRequiredView(source, R.id.edit_tag_comment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.edit_tag_comment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.status_bar, "field 'statusBar'");
    // statusBar is declared as a plain View, so no cast is needed.
    target.statusBar = view;
    view = finder.findRequiredView(source, R.id.iv_edit_tags_artwork, "field 'ivArtwork'");
    target.ivArtwork = finder.castView(view, R.id.iv_edit_tags_artwork, "field 'ivArtwork'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.llHeaderInfo, "field 'layoutHeader'");
    target.layoutHeader = finder.castView(view, R.id.llHeaderInfo, "field 'layoutHeader'");
    // The description string names both the field and the click method, for the error text.
    // SaveButtonClickListener receives this binder and the target so its click can reach the
    // activity.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClickSaveButton'");
    target.btnSave = finder.castView(view, R.id.btn_save, "field 'btnSave'");
    view.setOnClickListener(new SaveButtonClickListener(this, target));
  }

  /**
   * Only fields are cleared. The listener set in bind stays attached to the save button's view.
   */
  @Override public void unbind(T target) {
    target.etTitle = null;
    target.etAlbum = null;
    target.etArtist = null;
    target.etGenre = null;
    target.etYear = null;
    target.etTrack = null;
    target.etCd = null;
    target.etComposer = null;
    target.etComment = null;
    target.toolbar = null;
    target.statusBar = null;
    target.ivArtwork = null;
    target.scrollView = null;
    target.layoutHeader = null;
    target.btnSave = null;
  }
}
