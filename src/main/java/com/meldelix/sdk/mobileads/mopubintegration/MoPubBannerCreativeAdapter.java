/*
 * Wraps a MoPub banner view as a creative adapter: loadAd builds a fresh view for the line item's
 * ad unit and keywords, and MoPub's listener callbacks on this object pass load, failure and click
 * events to the delegate. A successful load records the network, creative id and refresh interval,
 * which the getters return. showAd then places the view in the given container, so it shows
 * nothing before loadAd.
 */
package com.meldelix.sdk.mobileads.mopubintegration;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.meldelix.sdk.mobileads.AdContainer;
import com.meldelix.sdk.mobileads.AdReportService;
import com.meldelix.sdk.mobileads.CreativeAdapterDelegate;
import com.meldelix.sdk.mobileads.model.LineItem;
import com.meldelix.sdk.mobileads.util.AdLog;

public class MoPubBannerCreativeAdapter extends BaseMoPubCreativeAdapter implements MoPubView.BannerAdListener {

	private static final String LOG_TAG = MoPubBannerCreativeAdapter.class.getSimpleName();
	private MoPubView mMoPubBannerView;
	/**
	 * Copied from the banner's refresh interval on each successful load, and stays 0 until then.
	 */
	private int mRotationInterval = 0;

	MoPubBannerCreativeAdapter(LineItem lineItem, CreativeAdapterDelegate delegate, AdReportService reportService) {
		super(lineItem, delegate, reportService);	
	}

	@Override
	public void destroyAd() {
		if (mMoPubBannerView != null) {
			mMoPubBannerView.destroy();
			// Clearing the field makes a repeated destroyAd, or a later showAd, skip the released
			// view.
			mMoPubBannerView = null;
		}
		super.destroyAd();
	}

	public int getRotationInterval() {
		return mRotationInterval;
	}

	@Override
	public void loadAd(Activity activity) {
		// A new MoPubView is created for each load
		if (mMoPubBannerView != null) {
			// The earlier view is destroyed before the field is overwritten, because no other
			// reference to it is kept to release it later.
			mMoPubBannerView.destroy();
		}
		mMoPubBannerView = new MoPubView(activity);

		mMoPubBannerView.setBannerAdListener(this);
		mMoPubBannerView.setAdUnitId(mContent.getVic());
		mMoPubBannerView.setKeywords(buildMoPubKeywordString(mAd.getImpressionId(), mAd.getAdSlotName()));

		// MoPub auto-refresh is disabled
		mMoPubBannerView.setAutorefreshEnabled(false);

		mMoPubBannerView.loadAd();
	}

	@Override
	public void onBannerClicked(MoPubView banner) {
		if (AdLog.isEnabled())
			AdLog.i(LOG_TAG, "onBannerClicked");

		if (mDelegate != null)
			mDelegate.onClickedAd(this);

		// The click is reported even when no delegate is set.
		mReportService.reportClick(mAd, null);
	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {
		if (AdLog.isEnabled())
			AdLog.d(LOG_TAG, "onBannerCollapsed");
	}

	@Override
	public void onBannerExpanded(MoPubView banner) {
		if (AdLog.isEnabled())
			AdLog.d(LOG_TAG, "onBannerExpanded");
	}

	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode reason) {
		if (AdLog.isEnabled())
			AdLog.e(LOG_TAG, "onBannerFailed, error code = " + reason);

		if (mDelegate != null)
			mDelegate.onFailedToLoadAd(this, "onBannerFailed");
	}

	@Override
	public void onBannerLoaded(MoPubView banner) {
		if (AdLog.isEnabled())
			AdLog.i(LOG_TAG, "onBannerLoaded");

		mNetwork = banner.getCustomEventClassName();
		mNetworkCreativeId = banner.getNetworkCreativeId();
		mRotationInterval = banner.getRefreshInterval();

		mDelegate.onLoadedAd(this);
	}

	@Override
	public void onReusedAd(LineItem lineItem) {
		AdLog.i(LOG_TAG, "onReusedAd");
		if (mMoPubBannerView != null) {
			// Reuse reloads the existing view with its earlier ad unit and keywords instead of
			// building a new one.
			mMoPubBannerView.loadAd();
		}
	}

	@Override
	public void showAd(AdContainer container) {

		mContainer = container;

		if (mMoPubBannerView != null) {
			// Without a prior loadAd the view is null, so nothing is shown or marked visible.
			mContainer.showAd(mMoPubBannerView);

			onAdVisible();
		}
	}
}
