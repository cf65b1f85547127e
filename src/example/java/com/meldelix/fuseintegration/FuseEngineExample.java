package com.meldelix.fuseintegration;

import android.app.Activity;

import com.meldelix.iceagematch3.AdapterEvents;
import com.meldelix.sdk.mobileads.AdService;
import com.meldelix.sdk.mobileads.model.LineItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * Plays the ads SDK engine's part for Fuse under Robolectric: it starts the Fuse service, hands it
 * to a Fuse adapter, then validates, loads and shows the adapter's ad. Prints what the engine
 * receives.
 */
@RunWith(RobolectricTestRunner.class)
public class FuseEngineExample {

    @Test
    public void engineShowsAFuseInterstitial() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DefaultFuseService fuse = new DefaultFuseService();
        fuse.start(activity, null);
        HashMap<String, AdService> services = new HashMap<>();
        services.put("fuse", fuse);

        AdapterEvents engine = new AdapterEvents();
        FuseInterstitialCreativeAdapter adapter = new FuseInterstitialCreativeAdapter(
                new LineItem("level-end-zone", "impression-1", "level-end"), engine, engine, services);
        System.out.println("Fuse adapter for zone level-end-zone valid: " + adapter.validateAd().isValid());
        adapter.loadAd(activity);
        engine.print("Fuse adapter loaded:");
        adapter.showDirectAd();
        engine.print("Fuse adapter shown:");
        adapter.destroyAd();
        fuse.destroy();
    }
}
