package com.meldelix.sdk.mobileads.mopubintegration;

import android.text.TextUtils;

import com.meldelix.sdk.mobileads.AdReportService;
import com.meldelix.sdk.mobileads.AdValidation;
import com.meldelix.sdk.mobileads.BaseCreativeAdapter;
import com.meldelix.sdk.mobileads.CreativeAdapterDelegate;
import com.meldelix.sdk.mobileads.model.LineItem;
import com.meldelix.sdk.mobileads.util.AdLog;

public abstract class BaseMoPubCreativeAdapter extends BaseCreativeAdapter {

	private static final String LOG_TAG = BaseMoPubCreativeAdapter.class.getSimpleName();

	// MoPub network info, set from the load callbacks
	protected String mNetwork;
	protected String mNetworkCreativeId;

	// Constructor. To be called by each MoPub adapter subclass
	BaseMoPubCreativeAdapter(LineItem lineItem, CreativeAdapterDelegate delegate, AdReportService reportService) {
		super(lineItem, delegate, reportService);
	}

	// Targeting info to be passed into MoPub
	static String buildMoPubKeywordString(String impressionId, String adSlotName) {
		// Fixed SDK version reported to MoPub in the z_sdkversion keyword.
		String sdkVersion = "4.5.4";

		// Values are inserted as given: ids "abc" and slot "top" give
		// "z_sdkversion:4.5.4,z_impression_id:abc,z_slot_name:top,z_torroza:true,z_min_version:4.2.1".
		// A null argument becomes the text "null".
		return String.format("z_sdkversion:%s,z_impression_id:%s,z_slot_name:%s,z_torroza:true,z_min_version:4.2.1",
				sdkVersion, impressionId, adSlotName);
	}

	@Override
	public void doExplicitClick() {
		if (AdLog.isEnabled())
			AdLog.i(LOG_TAG, "Explicit click not supported by MoPub creative adapters");
	}

	public String getNetwork() {
		return mNetwork;
	}

	public String getNetworkCreativeId() {
		return mNetworkCreativeId;
	}

	@Override
	public boolean isDirect() {
		return true; // all MoPub ads are direct
	}

	@Override
	public boolean isSafeToReuse() {
		// MoPub banners are always safe to reuse
		return true;
	}

	@Override
	public boolean isSafeToRotate() {
		// MoPub ads should always be safe to rotate
		return true;
	}

	@Override
	public void onAdHidden() {
		// noop
	}

	@Override
	public void onAdVisible() {
		// noop
	}

	@Override
	public AdValidation validateAd() {
		AdValidation result = super.validateAd();

		// MoPub ad units must have a VIC
		if (result.isValid()) {
			// The VIC is read only after the base checks pass, so an earlier error message is kept
			// and not overwritten.
			String vic = mContent.getVic();
			if (TextUtils.isEmpty(vic))
				result.errorMessage = "mopub ad unit id is missing";
		}

		return result;
	}
}
