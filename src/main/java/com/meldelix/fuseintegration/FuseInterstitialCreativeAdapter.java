/*
 * Interstitial adapter backed by Fuse. The constructor registers the adapter as the Fuse service's
 * ad delegate, and destroyAd unregisters it. Loading and showing pass the content's vic to the
 * service, and the service's callbacks are relayed to the CreativeAdapterDelegate. mIsPresenting
 * is set when a show is requested and cleared on display failure or dismissal.
 */
package com.meldelix.fuseintegration;

import android.app.Activity;

import com.meldelix.sdk.mobileads.AdContainer;
import com.meldelix.sdk.mobileads.AdReportService;
import com.meldelix.sdk.mobileads.AdService;
import com.meldelix.sdk.mobileads.CreativeAdapterDelegate;
import com.meldelix.sdk.mobileads.model.LineItem;

import java.util.HashMap;

public class FuseInterstitialCreativeAdapter extends BaseFuseCreativeAdapter implements FuseAdDelegate {

	private static final String LOG_TAG = FuseInterstitialCreativeAdapter.class.getSimpleName();

	private boolean mIsPresenting = false;

	FuseInterstitialCreativeAdapter(LineItem li, CreativeAdapterDelegate delegate, AdReportService reportService, HashMap<String, AdService> services) {
		super(li, delegate, reportService, services);
		if(mFuseService != null)
		{
			// Replaces any adapter registered earlier, because the service keeps only one
			// delegate.
			mFuseService.setFuseAdDelegate(this);
		}
	}

	@Override
	public void destroyAd() {
		if(mFuseService != null)
		{
			// This must run before super.destroyAd, which sets mFuseService to null and would
			// leave the service still calling back into this adapter.
			mFuseService.setFuseAdDelegate(null);
		}
		super.destroyAd();
	}

	@Override
	public void loadAd(Activity context) {
		if(mFuseService != null)
		{
			mFuseService.loadFuseAd(mContent.getVic());
		}
		else
		{
			// Without a service the failure is reported at once, through the same path a Fuse load
			// failure takes.
			onFailedToLoadAd();
		}
	}

	/**
	 * Left empty: this adapter shows through showDirectAd, not into a container.
	 */
	@Override
	public void showAd(AdContainer container) {
	}

	@Override
	public void showDirectAd() {
		// With no service the call does nothing, and no delegate callback follows.
		if(mFuseService != null)
		{
			mIsPresenting = true;
			mFuseService.showFuseAd(mContent.getVic());
		}
	}

	@Override
	public void onLoadedAd() {
		mDelegate.onLoadedAd(this);
	}

	@Override
	public void onDisplayedAd() {
		mDelegate.onDisplayedDirectAd(this);
	}

	@Override
	public void onFailedToLoadAd() {
		mDelegate.onFailedToLoadAd(this, "ERROR: Fuse Ad failed to load");
	}

	@Override
	public void onFailedToDisplayAd() {
		mDelegate.onFailedToDisplayDirectAd(this);
		mIsPresenting = false;
	}

	@Override
	public void onDismissedAd() {
		mDelegate.onDirectAdClosed(this);
		mIsPresenting = false;
	}

	@Override
	public void onRewardedAdCompleted() {
		// The reward credit is passed on without naming this adapter.
		mDelegate.onIncentivizedAdCredit();
	}

}
