/*
 * Drives the two MoPub creative adapters as the ads engine would, with one AdapterEvents acting as
 * both delegate and report service, and prints the events each step produced. The banner is
 * loaded, placed in an AdContainer attached to the activity, clicked through its first child view
 * and destroyed. The interstitial is loaded, shown directly and destroyed.
 */
package com.meldelix.sdk.mobileads.mopubintegration;

import android.app.Activity;
import android.view.ViewGroup;

import com.meldelix.iceagematch3.AdapterEvents;
import com.meldelix.sdk.mobileads.AdContainer;
import com.meldelix.sdk.mobileads.model.LineItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Plays the ads SDK engine's part for MoPub under Robolectric: it loads a MoPub banner and shows it
 * in a container, and loads and shows a MoPub interstitial. Prints what the engine receives.
 */
@RunWith(RobolectricTestRunner.class)
public class MoPubEngineExample {

    @Test
    public void engineShowsMoPubAds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdapterEvents engine = new AdapterEvents();

        MoPubBannerCreativeAdapter banner = new MoPubBannerCreativeAdapter(
                new LineItem("banner-unit", "impression-2", "bottom"), engine, engine);
        banner.loadAd(activity);
        engine.print("MoPub banner loaded (creative " + banner.getNetworkCreativeId() + ", rotating every "
                + banner.getRotationInterval() + " s):");
        AdContainer container = new AdContainer(activity);
        // The container is attached to the activity before showAd, so the banner's view belongs to
        // the activity's window when it is shown.
        activity.addContentView(container, new ViewGroup.LayoutParams(320, 50));
        banner.showAd(container);
        // getChildAt(0) returns null if showAd added no view, and the click would then throw.
        container.getChildAt(0).performClick();
        engine.print("MoPub banner shown in its container and clicked:");
        banner.destroyAd();

        MoPubInterstitialCreativeAdapter interstitial = new MoPubInterstitialCreativeAdapter(
                new LineItem("interstitial-unit", "impression-3", "level-end"), engine, engine);
        interstitial.loadAd(activity);
        engine.print("MoPub interstitial loaded:");
        interstitial.showDirectAd();
        engine.print("MoPub interstitial shown:");
        interstitial.destroyAd();
    }
}
