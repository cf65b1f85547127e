/*
 * Tests FuseInterstitialCreativeAdapter against a real DefaultFuseService, which it finds under
 * the key fuse in the services map, with one AdapterEvents recording every engine callback. The
 * cases cover a full load and show, a missing zone, destroy, and a map without the service.
 */
package com.meldelix.fuseintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fusepowered.RewardedInfo;
import com.meldelix.iceagematch3.AdapterEvents;
import com.meldelix.sdk.mobileads.AdService;
import com.meldelix.sdk.mobileads.model.LineItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FuseInterstitialCreativeAdapterTest {

    private Activity activity;
    private DefaultFuseService fuse;
    private HashMap<String, AdService> services;
    /**
     * One recorder serves as both delegate and report service. JUnit builds a new test instance
     * for each test, so each list holds only that test's events.
     */
    private final AdapterEvents engine = new AdapterEvents();

    @Before
    public void startFuse() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        fuse = new DefaultFuseService();
        fuse.start(activity, null);
        services = new HashMap<>();
        services.put("fuse", fuse);
    }

    private FuseInterstitialCreativeAdapter adapter(String zone) {
        return new FuseInterstitialCreativeAdapter(new LineItem(zone, "impression-1", "level-end"), engine, engine, services);
    }

    @Test
    public void loadsAndShowsDirectly() {
        FuseInterstitialCreativeAdapter adapter = adapter("zone-1");
        assertTrue(adapter.validateAd().isValid());
        adapter.loadAd(activity);
        adapter.showDirectAd();
        // A rewarded completion fired on the service reaches the engine as an incentivized credit,
        // after the displayed and closed events of the show.
        fuse.rewardedAdCompleteWithObject(new RewardedInfo());
        assertEquals(List.of("onLoadedAd", "onDisplayedDirectAd", "onDirectAdClosed", "onIncentivizedAdCredit"), engine.events);
    }

    @Test
    public void missingZoneIsInvalidAndFailsToLoad() {
        FuseInterstitialCreativeAdapter adapter = adapter(null);
        // A null zone fails validation, yet loadAd still runs and reports the generic load
        // failure, and the following show fails to display.
        assertEquals("ERROR: Fuse Ad Unit ID is missing!", adapter.validateAd().errorMessage);
        adapter.loadAd(activity);
        adapter.showDirectAd();
        assertEquals(List.of("onFailedToLoadAd: ERROR: Fuse Ad failed to load", "onFailedToDisplayDirectAd"), engine.events);
    }

    @Test
    public void destroyUnregistersTheAdapter() {
        FuseInterstitialCreativeAdapter adapter = adapter("zone-1");
        adapter.destroyAd();
        // Had the adapter still been registered, this load on the service would have produced
        // onLoadedAd.
        fuse.loadFuseAd("zone-1");
        assertTrue(engine.events.isEmpty());
    }

    @Test
    public void servicesWithoutFuseLeaveTheServiceUnsetAndFailToLoad() {
        services.remove("fuse");
        FuseInterstitialCreativeAdapter adapter = adapter("zone-1");
        // The service is looked up once, at construction, so putting it back later helps only an
        // adapter made afterwards. Without it, a show reports nothing and a load reports a
        // failure.
        assertNull(adapter.mFuseService);
        adapter.showDirectAd();
        adapter.loadAd(activity);
        services.put("fuse", fuse);
        assertSame(fuse, adapter("zone-1").mFuseService);
        assertEquals(List.of("onFailedToLoadAd: ERROR: Fuse Ad failed to load"), engine.events);
    }
}
