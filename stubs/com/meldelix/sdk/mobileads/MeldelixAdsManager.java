// Stand-in for the Meldelix ads SDK's manager (the ad service is not rebuilt). It creates the
// stand-in ads, keeps the started and paused state, logs the targeting parameters it is given,
// grants a credit for each rewarded ad shown, and completes a granted credit once.
package com.meldelix.sdk.mobileads;

import android.app.Activity;
import android.util.Log;

import com.meldelix.sdk.mobileads.adengine.CompleteActivityListener;
import com.meldelix.sdk.mobileads.auth.AnonymousAuthorizationProvider;
import com.meldelix.sdk.mobileads.model.IncentivizedCredit;
import com.meldelix.sdk.mobileads.model.IncentivizedReward;

import java.util.HashSet;
import java.util.Set;

public class MeldelixAdsManager {

    private static final String TAG = "MeldelixAdsManager";

    private static boolean sStarted = false;
    private static boolean sPaused = false;
    private static AdsDelegate sAdsDelegate = null;
    /** Credits granted and not yet processed. */
    private static final Set<IncentivizedCredit> sOpenCredits = new HashSet<IncentivizedCredit>();

    public static void start(Activity activity, AnonymousAuthorizationProvider authProvider, String appId, int clientId) {
        sStarted = true;
        sPaused = false;
        Log.i(TAG, "started app " + appId + " for client " + clientId);
    }

    public static boolean wasStarted() {
        return sStarted;
    }

    public static void pause() {
        sPaused = true;
    }

    public static void resume() {
        sPaused = false;
    }

    public static boolean isPaused() {
        return sPaused;
    }

    public static void setAdsDelegate(AdsDelegate delegate) {
        sAdsDelegate = delegate;
    }

    public static void setTargetingParameter(String name, String value) {
        Log.i(TAG, "targeting " + name + "=" + value);
    }

    public static BannerView createBannerView(Activity activity, String slotName) {
        return new BannerView(activity, slotName);
    }

    public static InterstitialAd createInterstitialAd(Activity activity, String slotName) {
        return new InterstitialAd(slotName);
    }

    public static PrestitialAd createPrestitialAd(Activity activity, String slotName) {
        return new PrestitialAd(slotName);
    }

    public static RewardedAd createRewardedAd(Activity activity, String slotName) {
        return new RewardedAd(slotName);
    }

    /** Called when a rewarded ad has been watched: the reward is granted as a credit. */
    static void grantCredit(IncentivizedReward reward) {
        IncentivizedCredit credit = new IncentivizedCredit(reward);
        sOpenCredits.add(credit);
        if (sAdsDelegate != null) {
            sAdsDelegate.onIncentivizedCredit(credit);
        }
    }

    public static void completeActivity(Activity activity, IncentivizedCredit credit, CompleteActivityListener listener) {
        if (sOpenCredits.contains(credit)) {
            listener.onCompleteActivitySuccess(credit.getReward());
        } else {
            listener.onCompleteActivityFailure("no open credit " + credit);
        }
    }

    public static void onProcessedCredit(IncentivizedCredit credit) {
        sOpenCredits.remove(credit);
    }
}
