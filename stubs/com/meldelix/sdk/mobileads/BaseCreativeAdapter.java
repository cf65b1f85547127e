// Stand-in for the Meldelix ads SDK's adapter base class (the ad service is not rebuilt): an
// adapter loads and shows one line item's ad through a third-party ad network and tells its
// delegate what happens.
package com.meldelix.sdk.mobileads;

import android.app.Activity;

import com.meldelix.sdk.mobileads.model.LineItem;

public abstract class BaseCreativeAdapter {

    protected CreativeAdapterDelegate mDelegate;
    protected AdReportService mReportService;
    protected AdContainer mContainer;
    /** The line item as an ad: its impression and slot. */
    protected LineItem mAd;
    /** The line item as content: its vic, the network's id for the ad. */
    protected LineItem mContent;

    protected BaseCreativeAdapter(LineItem lineItem, CreativeAdapterDelegate delegate, AdReportService reportService) {
        mAd = lineItem;
        mContent = lineItem;
        mDelegate = delegate;
        mReportService = reportService;
    }

    public AdValidation validateAd() {
        AdValidation validation = new AdValidation();
        if (mContent == null) {
            validation.errorMessage = "line item is missing";
        }
        return validation;
    }

    public abstract void loadAd(Activity activity);

    public abstract void showAd(AdContainer container);

    /** Shows an ad that is not placed in a container. */
    public void showDirectAd() {
    }

    public void onReusedAd(LineItem lineItem) {
    }

    public abstract void onAdVisible();

    public abstract void onAdHidden();

    public abstract boolean isSafeToReuse();

    public abstract boolean isSafeToRotate();

    public abstract boolean isDirect();

    public abstract void doExplicitClick();

    public void destroyAd() {
        mContainer = null;
    }
}
