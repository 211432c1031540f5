/*
 * Wraps a sectioned content adapter and mixes ad rows into its list. The constructor starts
 * loading ads; onAdsLoaded turns each loaded ad into a list or grid view, stores it in nativeAds
 * and refreshes the list. Ad rows sit at adStartOffset, then every adInterval rows, limited by
 * views loaded and maxAdCount. getItemViewType marks an ad row with a negative type that encodes
 * its index in nativeAds, and getDataPosition turns any other row's position into the content
 * adapter's position for binding, ids and fast-scroll sections.
 */
package com.pelnetor.cloud.player.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.pelnetor.cloud.player.ui.adview.BaseNativeAds;
import com.pelnetor.cloud.player.ui.adview.GridItemNativeAds;
import com.pelnetor.cloud.player.ui.adview.ListNativeAds;
import com.pelnetor.cloud.player.ui.fastscroll.SectionCharProvider;
import com.pelnetor.cloud.player.ui.fastscroll.SectionTextProvider;

import java.util.ArrayList;
import java.util.List;

public final class NativeAdWrapperAdapter<T extends SelectableSectionAdapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements NativeAdsManager.Listener, SectionTextProvider, SectionCharProvider {

    /**
     * Asks the ad service for up to 10 ads per load.
     */
    private NativeAdsManager adLoader;
    private T contentAdapter;
    /**
     * Index k holds the view for the k-th ad row; only onAdsLoaded adds to it.
     */
    public List<BaseNativeAds> nativeAds;
    private Context context;
    String placementId;
    /**
     * Rows from one ad to the next; with offset 3 ads land at positions 3, 11, 19 and so on.
     */
    public int adInterval = 8;
    private int adStartOffset = 3;
    /**
     * Cap on ads held and shown. getAdCount treats a negative value as no cap, and onAdsLoaded() checks for
     * -1 to size its target from the content.
     */
    private int maxAdCount = 10;
    /**
     * onAdsLoaded matches this against "NATIVE_AD_IN_LIST" and "NATIVE_AD_IN_GRID" when it builds
     * views, so changing it later does not rebuild views already held.
     */
    public String adType = "NATIVE_AD_IN_LIST";

    public NativeAdWrapperAdapter(Context context, T contentAdapter, String placementId) {
        this.context = context;
        this.placementId = placementId;
        this.contentAdapter = contentAdapter;
        // Content rows reuse the content adapter's ids and ad rows use their own position.
        setHasStableIds(true);
        nativeAds = new ArrayList<>();

        adLoader = new NativeAdsManager(this.context, this.placementId, 10);
        adLoader.setListener(this);
        // Loading starts at once, so onAdsLoaded may run any time after construction; the listener
        // is set first so no result is missed.
        adLoader.loadAds();
    }

    @Override
    public final long getItemId(final int position) {
        return !isAdItem(position) && position <= contentAdapter.getItemCount() ? contentAdapter.getItemId(getDataPosition(position)) : position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder viewHolder;

        if (isAdPosition(viewType)) {
            // Undoes the -3000 encoding, e.g. type -2999 becomes index 1, the second ad view.
            int adPosition = viewType + 3000;
            final BaseNativeAds adView = nativeAds.get(adPosition);
            viewHolder = new NativeAdViewHolder(this, adView);
        } else {
            // Every content row reports type 0 from getItemViewType, so the content adapter is
            // always asked for a type 0 holder.
            viewHolder = contentAdapter.onCreateViewHolder(parent, viewType);
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Ad rows need no binding, since each ad view was bound to its ad when it was built.
        if (!isAdItem(position)) {
            int dataPosition = getDataPosition(position);
            contentAdapter.onBindViewHolder(holder, dataPosition);
        }
    }

    /**
     * Subtracts the ad rows above a position. With offset 3 and interval 8, position 20 gives (20
     * - 3 + 8) / 8 = 3 (ads at 3, 11 and 19), so content position 17. The count is kept between 0
     * and the smaller of getAdCount and maxAdCount.
     */
    private int getDataPosition(int position) {
        int adCount = getAdCount();
        // With no ads shown, wrapper and content positions match one to one.
        if (adCount == 0) return position;
        // Adding adInterval before dividing makes the ad at adStartOffset itself count; position 2
        // gives (2 - 3 + 8) / 8 = 0, position 3 gives 1.
        int offset = (position - adStartOffset + adInterval) / adInterval;

        if (offset > adCount) {
            offset = adCount;
        }
        if (offset < 0) {
            offset = 0;
        } else if (offset > maxAdCount) {
            offset = maxAdCount;
        }
        return position - offset;
    }

    @Override
    public final int getItemCount() {
        int itemCount = 0;
        if (contentAdapter != null) {
            // An empty content list yields zero rows, so no ads appear without content.
            if (adLoader != null && contentAdapter.getItemCount() > 0) {
                itemCount = contentAdapter.getItemCount() + getAdCount();
            }
        }
        return itemCount;
    }

    // Ad rows get negative view types: the ad index minus 3000.
    @Override
    public final int getItemViewType(final int position) {
        // Only the first getAdCount() rows on the ad grid get negative types: with offset 3 and
        // interval 8, position 3 is -3000, 11 is -2999, 19 is -2998. All other rows get type 0.
        int itemViewType = 0;
        if (adLoader != null && adLoader.getUniqueNativeAdCount() > 0 && (position - adStartOffset) / adInterval < getAdCount()) {
            // Rows above adStartOffset pass the range test because Java truncates -3 / 8 to 0, but
            // -3 % 8 is -3, so they stay type 0.
            itemViewType = position - adStartOffset == 0 ? -3000
                    : (position - adStartOffset) % adInterval == 0 ?
                    (position - adStartOffset) / adInterval - 3000 : itemViewType;
        }
        return itemViewType;
    }

    private boolean isAdPosition(final int type) {
        // True only for types that index a held view, e.g. with 2 views, -3000 and -2999.
        return type >= -3000 && type < nativeAds.size()
                - 3000;
    }

    private boolean isAdItem(final int position) {
        return isAdPosition(getItemViewType(position));
    }

    private int getAdCount() {
        int adCount = 0;
        if (contentAdapter != null) {
            // 30 items give (30 - 3) / 8 = 3 ads; fewer than 3 items give 0 because the division
            // truncates toward zero.
            adCount = (contentAdapter.getItemCount() - adStartOffset) / adInterval;
            if (adCount > nativeAds.size()) {
                adCount = nativeAds.size();
            }
            // Only a non-negative maxAdCount caps the count.
            if (maxAdCount >= 0 && adCount > maxAdCount) {
                adCount = maxAdCount;
            }
        }
        return adCount;
    }

    @Override
    public final void onViewRecycled(final RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }


    @Override
    public final void onAdsLoaded() {
        // Builds one list-style or grid-style ad view per loop from adLoader.nextNativeAd(), chosen by
        // adType. Null results are skipped.
        for (int i = 0; i < adLoader.getUniqueNativeAdCount(); i++) {
            // Each call hands out the manager's next ad; null results add no view.
            final NativeAd nativeAd = adLoader.nextNativeAd();
            BaseNativeAds adView = null;
            if (nativeAd != null) {
                switch (adType) {
                    case "NATIVE_AD_IN_LIST": {
                        ListNativeAds listAd = new ListNativeAds(this.context);
                        adView = listAd;
                        listAd.bindNativeAd(nativeAd);
                        break;
                    }
                    case "NATIVE_AD_IN_GRID": {
                        GridItemNativeAds gridAd = new GridItemNativeAds(this.context);
                        adView = gridAd;
                        gridAd.bindNativeAd(nativeAd);
                        break;
                    }
                }
                nativeAds.add(adView);
            }

            // Stops building once the held views reach maxAdCount.
            if (nativeAds.size() >= maxAdCount) {
                break;
            }
        }

        // With maxAdCount at -1, the target comes from the content size, e.g. 30 items gives 3.
        // adLoader.loadAds() runs again while fewer views are held.
        int adLimit = maxAdCount == -1 ? (contentAdapter.getItemCount() - adStartOffset) / (adInterval) : maxAdCount;
        if (nativeAds.size() < adLimit) {
            adLoader.loadAds();
        }

        // A full refresh is needed because each new ad row shifts every content row below it.
        notifyDataSetChanged();
    }

    @Override
    public final void onAdError(AdError error) {
    }

    @Override
    public final Character getSectionChar(int position) {
        // Ad rows give a blank char to the fast scroller; content rows ask the content adapter at
        // the mapped position.
        return (!isAdItem(position) && position <= contentAdapter.getItemCount()) ? contentAdapter.getSectionChar(getDataPosition(position)) : Character.valueOf(' ');
    }

    @Override
    public final String getSectionText(int position) {
        // Same mapping as getSectionChar, with empty text for ad rows.
        return (!isAdItem(position) && position <= contentAdapter.getItemCount()) ? contentAdapter.getSectionText(getDataPosition(position)) : "";
    }
}
