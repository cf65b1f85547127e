/*
 * Drives the game's Unity-facing plug-ins end to end under Robolectric and prints, step by step,
 * the messages logged under the Unity tag. Each plug-in call goes through UnityHost.call, which
 * runs it on a separate looper thread while it idles the main looper, so work posted to the main
 * thread finishes before the next step starts. The steps run in a fixed order: toasts, two
 * permission requests, activity results, ads start with targeting, then the banner, interstitial
 * and rewarded ads, and last the stored credit and its reward.
 */
package com.meldelix.iceagematch3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import biz.ObraLin.UnityPlugins.AndroidPermissionsManager_2;
import com.meldelix.economy.MeldelixEconomy;
import com.meldelix.economy.unity.MeldelixEconomyActivity;
import com.meldelix.sdk.mobileads.BannerView;
import com.meldelix.sdk.mobileads.InterstitialAd;
import com.meldelix.sdk.mobileads.RewardedAd;
import com.meldelix.sdk.mobileads.auth.AnonymousAuthorizationProvider;
import com.meldelix.sdk.mobileads.model.IncentivizedCredit;
import com.meldelix.sdk.mobileads.model.IncentivizedReward;
import com.meldelix.sdk.mobileads.unity.UnityHelper;
import com.meldelix.sdk.mobileads.unity.UnityTargetingContext;
import QUADETOR.custom.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Plays Unity's part under Robolectric: the game's activity starts, and Unity calls the plug-ins
 * from a thread of its own. Prints what Unity receives.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    /**
     * Index of the first Unity message not yet printed. The log only grows during the test, so
     * each step prints just the messages it added.
     */
    private int printed = 0;

    private void printUnityMessages(String step) {
        System.out.println(step);
        List<String> received = UnityHost.messages();
        // Leaves printed past every message shown, so the next call starts where this one stopped.
        for (; printed < received.size(); printed++) {
            System.out.println("  Unity <- " + received.get(printed));
        }
    }

    @Test
    public void unityPlaysTheGame() throws Exception {
        final MeldelixEconomyActivity activity = Robolectric.buildActivity(MeldelixEconomyActivity.class).setup().get();

        UnityHost.call(() -> { Message.Start(activity); return null; });
        System.out.println("Message.Start showed " + shadowOf(activity.getApplication()).getShownToasts().size() + " toasts");

        UnityHost.call(() -> { AndroidPermissionsManager_2.GrantPermission(activity, 3); return null; });
        // The dialog is answered on the test thread after the Unity call has returned.
        // answerPermissionDialog idles the main looper, so the plug-in's reply reaches the Unity
        // log before it is printed.
        UnityHost.answerPermissionDialog(activity, PackageManager.PERMISSION_GRANTED);
        printUnityMessages("READ_PHONE_STATE asked, the user grants it:");

        // Each request must start a fresh dialog activity. If no dialog was started,
        // answerPermissionDialog gets a null request and throws when it reads its intent.
        UnityHost.call(() -> { AndroidPermissionsManager_2.GrantPermission(activity, 3); return null; });
        UnityHost.answerPermissionDialog(activity, PackageManager.PERMISSION_DENIED);
        printUnityMessages("READ_PHONE_STATE asked again, the user denies it:");

        // Results are delivered straight to the activity rather than through UnityHost.call. As
        // MeldelixEconomyActivitiesTest checks, only the second result, with code 7, adds a Unity
        // message.
        shadowOf(activity).callOnActivityResult(MeldelixEconomy.PURCHASE_REQUEST_CODE, Activity.RESULT_OK, null);
        printUnityMessages("A purchase result (" + MeldelixEconomy.PURCHASE_REQUEST_CODE + ") stops at the economy library:");
        shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, null);
        printUnityMessages("Any other result (7) reaches the Unity player activity:");

        // Built on the test thread and only read inside the Unity call, where UnityHelper.start
        // receives it together with the other start arguments.
        final UnityTargetingContext targeting = new UnityTargetingContext();
        targeting.setParameter("age", "30");
        targeting.setParameter("level", "12");
        UnityHost.call(() -> {
            UnityHelper.start(activity, new AnonymousAuthorizationProvider(), "iceagematch3", 1, targeting);
            return null;
        });
        System.out.println("Ads started: " + UnityHost.call(UnityHelper::isStarted));

        final BannerView banner = UnityHost.call(() -> UnityHelper.createBannerView(activity, "bottom"));
        UnityHost.call(() -> {
            UnityHelper.setFrame(activity, banner, 0, 100, 320, 50);
            UnityHelper.showBannerAd(banner);
            return null;
        });
        // The Unity delegates identify an ad by its hashCode, so printing it lets the following
        // messages be matched to this banner.
        printUnityMessages("Banner " + banner.hashCode() + " placed at (0, 100), 320x50, and shown:");

        final InterstitialAd interstitial = UnityHost.call(() -> UnityHelper.createInterstitialAd(activity, "level-end"));
        UnityHost.call(() -> {
            UnityHelper.precacheInterstitialAd(interstitial);
            UnityHelper.showInterstitialAd(interstitial);
            return null;
        });
        printUnityMessages("Interstitial " + interstitial.hashCode() + " precached and shown:");

        final RewardedAd rewarded = UnityHost.call(() -> UnityHelper.createRewardedAd(activity, "extra-moves"));
        UnityHost.call(() -> {
            UnityHelper.precacheRewardedAd(rewarded);
            UnityHelper.showRewardedAd(rewarded);
            return null;
        });
        printUnityMessages("Rewarded ad " + rewarded.hashCode() + " precached and watched:");

        // Takes whichever credit the map yields first. UnityAdsDelegate creates the map only on
        // the first credit, so this step depends on the rewarded ad having produced one.
        final IncentivizedCredit credit = UnityHelper.sCreditMap.values().iterator().next();
        UnityHost.call(() -> {
            UnityHelper.validateCredit(activity, credit);
            UnityHelper.notifyCreditProcessed(credit);
            return null;
        });
        printUnityMessages("Credit " + credit.hashCode() + " validated and processed:");
        // The reward is fetched by the hashCode of the rewarded ad's reward object, not by the
        // credit's hash.
        IncentivizedReward reward = UnityHelper.getRewardFromMap(rewarded.reward().hashCode());
        System.out.println("Reward: " + reward.getValue() + " " + reward.getType());
    }
}
