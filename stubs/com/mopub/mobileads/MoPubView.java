// Stand-in for the MoPub ad SDK's banner view (the ad network is not rebuilt). A load answers
// loaded for a set ad unit id, with a refresh interval of 60 seconds, and failed otherwise; a
// click on a loaded view reaches its listener. Answers go to the listener on the call that causes
// them.
package com.mopub.mobileads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public class MoPubView extends View {

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }

    private BannerAdListener mListener;
    private String mAdUnitId;
    private String mKeywords;
    private boolean mAutorefreshEnabled = true;
    private int mLoads = 0;
    private boolean mLoaded = false;
    private boolean mDestroyed = false;

    public MoPubView(Context context) {
        super(context);
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mListener = listener;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setKeywords(String keywords) {
        mKeywords = keywords;
    }

    public String getKeywords() {
        return mKeywords;
    }

    public void setAutorefreshEnabled(boolean enabled) {
        mAutorefreshEnabled = enabled;
    }

    public boolean getAutorefreshEnabled() {
        return mAutorefreshEnabled;
    }

    public void loadAd() {
        if (mDestroyed || mListener == null) {
            return;
        }
        if (TextUtils.isEmpty(mAdUnitId)) {
            mLoaded = false;
            mListener.onBannerFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
        } else {
            mLoads++;
            mLoaded = true;
            mListener.onBannerLoaded(this);
        }
    }

    /** The stand-in renders its ads itself. */
    public String getCustomEventClassName() {
        return mLoaded ? getClass().getName() : null;
    }

    public String getNetworkCreativeId() {
        return mLoaded ? mAdUnitId + "#" + mLoads : null;
    }

    /** Seconds between refreshes that the server asks for. */
    public int getRefreshInterval() {
        return mLoaded ? 60 : 0;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (mLoaded && !mDestroyed && mListener != null) {
            mListener.onBannerClicked(this);
        }
        return true;
    }

    public void destroy() {
        mDestroyed = true;
        mLoaded = false;
    }

    public boolean isDestroyed() {
        return mDestroyed;
    }
}
