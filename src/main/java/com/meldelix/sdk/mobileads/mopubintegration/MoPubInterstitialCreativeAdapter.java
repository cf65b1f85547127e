/*
 * Wraps a MoPub interstitial as a creative adapter that loads through loadAd and is shown full
 * screen by showDirectAd, not inside a container. MoPub's listener callbacks on this object report
 * load, display, click, dismissal and failure to the delegate. mIsPresenting is set by
 * showDirectAd and cleared on dismissal or failure, and it decides whether a failure counts as a
 * display failure or a load failure.
 */
package com.meldelix.sdk.mobileads.mopubintegration;

import android.app.Activity;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.meldelix.sdk.mobileads.AdContainer;
import com.meldelix.sdk.mobileads.AdReportService;
import com.meldelix.sdk.mobileads.CreativeAdapterDelegate;
import com.meldelix.sdk.mobileads.model.LineItem;
import com.meldelix.sdk.mobileads.util.AdLog;

public class MoPubInterstitialCreativeAdapter extends BaseMoPubCreativeAdapter implements MoPubInterstitial.InterstitialAdListener {

	private static final String LOG_TAG = MoPubInterstitialCreativeAdapter.class.getSimpleName();

	private MoPubInterstitial mMoPubInterstitial;
	/**
	 * True from showDirectAd until the next dismissal or failure, and sends onInterstitialFailed
	 * down the display-failure path.
	 */
	private boolean mIsPresenting = false;

	MoPubInterstitialCreativeAdapter(LineItem lineItem, CreativeAdapterDelegate delegate, AdReportService reportService) {
		super(lineItem, delegate, reportService);	
	}

	@Override
	public void destroyAd() {
		if (mMoPubInterstitial != null) {
			mMoPubInterstitial.destroy();
			mMoPubInterstitial = null;
		}
		super.destroyAd();
	}

	@Override
	public void loadAd(Activity activity) {

		if (mMoPubInterstitial != null) {
			// The earlier interstitial is destroyed before the field is replaced, because no other
			// reference to it is kept.
			mMoPubInterstitial.destroy();
		}
		mMoPubInterstitial = new MoPubInterstitial(activity, mContent.getVic());

		mMoPubInterstitial.setInterstitialAdListener(this);
		mMoPubInterstitial.setKeywords(buildMoPubKeywordString(mAd.getImpressionId(), mAd.getAdSlotName()));
		mMoPubInterstitial.load();
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
		if (AdLog.isEnabled())
			AdLog.d(LOG_TAG, "onInterstitialClicked");

		if (mDelegate != null)
			mDelegate.onClickedAd(this);

		mReportService.reportClick(mAd, null);
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		if (AdLog.isEnabled())
			AdLog.d(LOG_TAG, "onInterstitialDismissed");

		mDelegate.onDirectAdClosed(this);
		// Reset after the delegate call, so a later failure counts as a load failure.
		mIsPresenting = false;
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode reason) {
		if (AdLog.isEnabled())
			AdLog.e(LOG_TAG, "onInterstitialFailed, error code = " + reason);

		// For example, a failure after showDirectAd set the flag calls onFailedToDisplayDirectAd,
		// while a failure during loadAd calls onFailedToLoadAd with the error code in the message.
		if (mIsPresenting) {
			mDelegate.onFailedToDisplayDirectAd(this);
			mIsPresenting = false;
		} else {
			mDelegate.onFailedToLoadAd(this, "MoPub: onInterstitialFailed, error code = " + reason);
		}
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		if (AdLog.isEnabled())
			AdLog.i(LOG_TAG, "onInterstitialLoaded");

		mNetwork = interstitial.getCustomEventClassName();
		mNetworkCreativeId = interstitial.getNetworkCreativeId();
		mDelegate.onLoadedAd(this);
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		if (AdLog.isEnabled())
			AdLog.d(LOG_TAG, "onInterstitialShown");

		mDelegate.onDisplayedDirectAd(this);
	}

	@Override
	public void showAd(AdContainer container) {
		// Direct interstitial ads don't show inside a container view, so ignore.
	}

	@Override
	public void showDirectAd() {
		if (mMoPubInterstitial != null) {
			// The flag is set before show() so that a failure callback raised while showing finds
			// it set.
			mIsPresenting = true;
			mMoPubInterstitial.show();
		}
	}
}
