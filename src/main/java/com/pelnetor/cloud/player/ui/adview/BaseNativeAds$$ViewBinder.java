/*
 * Copies views from an inflated native-ad layout into the package-private fields of BaseNativeAds
 * and clears them again. bind looks up each id in source through the Finder and casts it to the
 * field's type. unbind sets every field back to null so the target no longer holds the views.
 */
package com.pelnetor.cloud.player.ui.adview;

import butterknife.ButterKnife;

import com.pelnetor.melocloud.pro.R;

public class BaseNativeAds$$ViewBinder<T extends BaseNativeAds>
  implements ButterKnife.ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // A required lookup throws when the id is missing from the layout, and the error names the
    // quoted field.
    target.adUnit = finder.castView(finder.findRequiredView(source, R.id.ad_unit, "field 'adUnit'"), R.id.ad_unit, "field 'adUnit'");
    target.adChoiceIconHolder = finder.castView(finder.findRequiredView(source, R.id.ad_choice_holder, "field 'adChoiceIconHolder'"), R.id.ad_choice_holder, "field 'adChoiceIconHolder'");
    target.ivAdIcon = finder.castView(finder.findRequiredView(source, R.id.native_ad_icon, "field 'ivAdIcon'"), R.id.native_ad_icon, "field 'ivAdIcon'");
    target.tvAdTitle = finder.castView(finder.findRequiredView(source, R.id.native_ad_title, "field 'tvAdTitle'"), R.id.native_ad_title, "field 'tvAdTitle'");
    target.tvAdSocialContext = finder.castView(finder.findRequiredView(source, R.id.native_ad_social_context, "field 'tvAdSocialContext'"), R.id.native_ad_social_context, "field 'tvAdSocialContext'");
    // This lookup is optional: a layout without this id leaves the field null, so
    // BaseNativeAds.setRating checks it before use.
    target.tvSponsored = finder.castView(finder.findOptionalView(source, R.id.native_ad_typead, null), R.id.native_ad_typead, "field 'tvSponsored'");
    target.btnCallAction = finder.castView(finder.findRequiredView(source, R.id.native_ad_call_to_action, "field 'btnCallAction'"), R.id.native_ad_call_to_action, "field 'btnCallAction'");
    // Also optional. A layout without a rating bar makes setRating return at once.
    target.ratingBar = finder.castView(finder.findOptionalView(source, R.id.native_ad_ratingbar, null), R.id.native_ad_ratingbar, "field 'ratingBar'");
  }

  @Override
  public void unbind(T target)
  {
    target.adUnit = null;
    target.adChoiceIconHolder = null;
    target.ivAdIcon = null;
    target.tvAdTitle = null;
    target.tvAdSocialContext = null;
    target.tvSponsored = null;
    target.btnCallAction = null;
    target.ratingBar = null;
  }
}
