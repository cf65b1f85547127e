// Stand-in for the MoPub ad SDK's interstitial (the ad network is not rebuilt). A load answers
// loaded for a set ad unit id and failed otherwise; a loaded interstitial shows, then is
// dismissed; show of one not loaded fails. Answers go to the listener on the call that causes
// them.
package com.mopub.mobileads;

import android.app.Activity;
import android.text.TextUtils;

public class MoPubInterstitial {

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final String mAdUnitId;
    private InterstitialAdListener mListener;
    private boolean mLoaded = false;
    private boolean mDestroyed = false;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    /** The stand-in serves every ad unit alike, so it has no use for the keywords. */
    public void setKeywords(String keywords) {
    }

    public void load() {
        if (mDestroyed || mListener == null) {
            return;
        }
        if (TextUtils.isEmpty(mAdUnitId)) {
            mListener.onInterstitialFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
        } else {
            mLoaded = true;
            mListener.onInterstitialLoaded(this);
        }
    }

    public void show() {
        if (mDestroyed || mListener == null) {
            return;
        }
        if (!mLoaded) {
            mListener.onInterstitialFailed(this, MoPubErrorCode.NOT_LOADED);
            return;
        }
        mLoaded = false;
        mListener.onInterstitialShown(this);
        mListener.onInterstitialDismissed(this);
    }

    /** The stand-in renders its ads itself. */
    public String getCustomEventClassName() {
        return getClass().getName();
    }

    public String getNetworkCreativeId() {
        return mAdUnitId;
    }

    public void destroy() {
        mDestroyed = true;
        mLoaded = false;
    }
}
