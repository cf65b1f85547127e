/*
 * Checks the MoPub banner and interstitial adapters against one AdapterEvents recorder, which is
 * passed twice to each adapter constructor so that delegate callbacks and click reports land in
 * one ordered events list. Each test builds an activity and an AdContainer, drives an adapter
 * through load, show, click, reuse and destroy, and compares the recorded sequence. JUnit makes a
 * new test instance per method, so each test starts with an empty list.
 */
package com.meldelix.sdk.mobileads.mopubintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meldelix.iceagematch3.AdapterEvents;
import com.meldelix.sdk.mobileads.AdContainer;
import com.meldelix.sdk.mobileads.model.LineItem;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MoPubCreativeAdaptersTest {

    private Activity activity;
    private AdContainer container;
    /**
     * One recorder per test instance: entries such as "onLoadedAd" and "reportClick imp-9" show
     * delegate callbacks and report calls interleaved in call order.
     */
    private final AdapterEvents engine = new AdapterEvents();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so views added to the
        // container are attached to a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new AdContainer(activity);
    }

    /**
     * Only the vic varies between banner tests; the impression id "imp-9" and slot "bottom"
     * reappear in the expected keywords and click report.
     */
    private MoPubBannerCreativeAdapter banner(String vic) {
        return new MoPubBannerCreativeAdapter(new LineItem(vic, "imp-9", "bottom"), engine, engine);
    }

    @Test
    public void bannerLoadsWithTargetingAndShowsInItsContainer() {
        MoPubBannerCreativeAdapter adapter = banner("unit-1");
        assertTrue(adapter.validateAd().isValid());
        // Showing before any load adds nothing: the container is still empty afterwards.
        adapter.showAd(container);
        assertEquals(0, container.getChildCount());

        adapter.loadAd(activity);
        // The load is expected to report onLoadedAd before loadAd returns, so no waiting is
        // needed.
        assertEquals(List.of("onLoadedAd"), engine.events);
        assertEquals(MoPubView.class.getName(), adapter.getNetwork());
        // The creative id is the vic plus a load counter: "#1" after this load, "#2" after the
        // onReusedAd reload below.
        assertEquals("unit-1#1", adapter.getNetworkCreativeId());
        assertEquals(60, adapter.getRotationInterval());

        adapter.showAd(container);
        MoPubView view = (MoPubView) container.getChildAt(0);
        assertEquals("unit-1", view.getAdUnitId());
        // Targeting reaches the view as comma-separated key:value keywords, including the line
        // item's impression id and slot name.
        assertEquals("z_sdkversion:4.5.4,z_impression_id:imp-9,z_slot_name:bottom,z_torroza:true,z_min_version:4.2.1", view.getKeywords());
        // The view's own autorefresh is expected off, even though getRotationInterval returned 60
        // above.
        assertFalse(view.getAutorefreshEnabled());

        view.performClick();
        // Reuse reloads in place: a second onLoadedAd, the counter moves to 2, and the same
        // MoPubView stays in the container.
        adapter.onReusedAd(null);
        assertEquals("unit-1#2", adapter.getNetworkCreativeId());
        assertSame(view, container.getChildAt(0));
        // One click gives two entries, onClickedAd to the delegate and reportClick with the
        // impression id.
        assertEquals(List.of("onLoadedAd", "onClickedAd", "reportClick imp-9", "onLoadedAd"), engine.events);

        adapter.destroyAd();
        assertTrue(view.isDestroyed());
        // After destroyAd, reuse records nothing, so the count stays at 4.
        adapter.onReusedAd(null);
        assertEquals(4, engine.events.size());
    }

    @Test
    public void bannerWithoutVicIsInvalidAndFailsToLoad() {
        // An empty vic fails validation with this message, the load reports "onBannerFailed", and
        // the rotation interval is 0.
        MoPubBannerCreativeAdapter adapter = banner("");
        assertEquals("mopub ad unit id is missing", adapter.validateAd().errorMessage);
        adapter.loadAd(activity);
        assertEquals(List.of("onFailedToLoadAd: onBannerFailed"), engine.events);
        assertEquals(0, adapter.getRotationInterval());
    }

    @Test
    public void interstitialLoadsShowsAndCloses() {
        MoPubInterstitialCreativeAdapter adapter = new MoPubInterstitialCreativeAdapter(new LineItem("unit-2", "imp-3", "level-end"), engine, engine);
        // Showing before loading records nothing; the first entry is the load.
        adapter.showDirectAd();
        adapter.loadAd(activity);
        assertEquals(MoPubInterstitial.class.getName(), adapter.getNetwork());
        assertEquals("unit-2", adapter.getNetworkCreativeId());
        // After a load, one show records onDisplayedDirectAd and onDirectAdClosed back to back.
        adapter.showDirectAd();
        adapter.onInterstitialClicked(null);
        adapter.destroyAd();
        // After destroyAd, showing again records nothing; the list ends with the click report.
        adapter.showDirectAd();
        assertEquals(List.of("onLoadedAd", "onDisplayedDirectAd", "onDirectAdClosed", "onClickedAd", "reportClick imp-3"), engine.events);
    }

    @Test
    public void interstitialFailureIsADisplayFailureOnlyWhilePresenting() {
        MoPubInterstitialCreativeAdapter adapter = new MoPubInterstitialCreativeAdapter(new LineItem("unit-2", "imp-3", "level-end"), engine, engine);
        adapter.loadAd(activity);
        adapter.showDirectAd();
        // The second show records nothing new; the later failure yields both
        // onFailedToDisplayDirectAd and a load failure naming the error code.
        adapter.showDirectAd();
        adapter.onInterstitialFailed(null, MoPubErrorCode.MISSING_AD_UNIT_ID);
        assertEquals(List.of("onLoadedAd", "onDisplayedDirectAd", "onDirectAdClosed", "onFailedToDisplayDirectAd",
                "onFailedToLoadAd: MoPub: onInterstitialFailed, error code = MISSING_AD_UNIT_ID"), engine.events);

        engine.events.clear();
        // A null vic fails the load with the same MISSING_AD_UNIT_ID text, and there is no display
        // failure because nothing was shown.
        new MoPubInterstitialCreativeAdapter(new LineItem(null, "imp-4", "level-end"), engine, engine).loadAd(activity);
        assertEquals(List.of("onFailedToLoadAd: MoPub: onInterstitialFailed, error code = MISSING_AD_UNIT_ID"), engine.events);
    }
}
