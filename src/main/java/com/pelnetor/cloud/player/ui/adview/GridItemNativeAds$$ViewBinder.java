/*
 * Extends the base binding with the grid layout's cover image and info background. bind runs the
 * base lookups first, then looks up the two extra required views. unbind clears the base fields
 * and then these two.
 */
package com.pelnetor.cloud.player.ui.adview;

import butterknife.ButterKnife;

import com.pelnetor.melocloud.pro.R;

public class GridItemNativeAds$$ViewBinder<T extends GridItemNativeAds>
  extends BaseNativeAds$$ViewBinder<T>
{
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    super.bind(finder, target, source);
    target.nativeAdCover = finder.castView(finder.findRequiredView(source, R.id.native_ad_cover, "field 'nativeAdCover'"), R.id.native_ad_cover, "field 'nativeAdCover'");
    target.infoBackground = finder.castView(finder.findRequiredView(source, R.id.info_background, "field 'infoBackground'"), R.id.info_background, "field 'infoBackground'");
  }

  @Override
  public void unbind(T target)
  {
    super.unbind(target);
    target.nativeAdCover = null;
    target.infoBackground = null;
  }
}
