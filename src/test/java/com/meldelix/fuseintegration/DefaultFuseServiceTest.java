/*
 * Tests DefaultFuseService with a recording FuseAdDelegate: session start from the manifest's app
 * id, loading and showing by zone, and what happens with no delegate or after destroy. Each test
 * starts a service on a fresh activity and installs the recorder. Ad logging is switched on, so
 * the lines under the FuseSDK and DefaultFuseService tags can be checked, and tearDown switches it
 * off again.
 */
package com.meldelix.fuseintegration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;

import com.fusepowered.RewardedInfo;
import com.meldelix.iceagematch3.UnityHost;
import com.meldelix.sdk.mobileads.util.AdLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DefaultFuseServiceTest {

    /**
     * Each callback appends a short name, so one list comparison checks the full order of events.
     */
    private final List<String> events = new ArrayList<>();
    private final FuseAdDelegate recorder = new FuseAdDelegate() {
        public void onLoadedAd() { events.add("loaded"); }
        public void onDisplayedAd() { events.add("displayed"); }
        public void onFailedToLoadAd() { events.add("failedToLoad"); }
        public void onFailedToDisplayAd() { events.add("failedToDisplay"); }
        public void onDismissedAd() { events.add("dismissed"); }
        public void onRewardedAdCompleted() { events.add("rewarded"); }
    };
    private DefaultFuseService service;

    @Before
    public void start() {
        // Enabled before start so that the session-start lines are captured.
        AdLog.setEnabled(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        service = new DefaultFuseService();
        service.start(activity, null);
        service.setFuseAdDelegate(recorder);
    }

    @After
    public void tearDown() {
        AdLog.setEnabled(false);
    }

    @Test
    public void startReadsTheAppIdFromTheManifest() {
        // The app id shown is the value that the manifest's meta-data holds under the Fuse
        // application id key.
        assertEquals("session started for app REPLACE_WITH_FUSE_APP_ID", ShadowLog.getLogsForTag("FuseSDK").get(0).msg);
        assertEquals("FUSE: Session Start Received", ShadowLog.getLogsForTag("DefaultFuseService").get(0).msg);
    }

    @Test
    public void startWithoutTheAppIdStartsNoSession() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApplicationInfo app = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo;
        // Two cases without an id: first the key is removed, then the meta-data is dropped
        // altogether. Neither starts a session, so FuseSDK keeps only the line from the setup
        // start, and the service logs the missing id twice.
        app.metaData.remove("com.meldelix.sdk.mobileads.fuse.ApplicationId");
        new DefaultFuseService().start(activity, null);
        app.metaData = null;
        new DefaultFuseService().start(activity, null);
        assertEquals(1, ShadowLog.getLogsForTag("FuseSDK").size());
        assertEquals(List.of("FUSE: Session Start Received", "FUSE: Fuse App ID is not defined in the Android Manifest!",
                "FUSE: Fuse App ID is not defined in the Android Manifest!"), UnityHost.log("DefaultFuseService"));
    }

    @Test
    public void loadsAndShowsByZone() {
        // Show before load fails to display; after a load, the show yields displayed and then
        // dismissed; an empty zone fails to load; a rewarded completion reaches the delegate as
        // rewarded.
        service.showFuseAd("zone-1");
        service.loadFuseAd("zone-1");
        service.showFuseAd("zone-1");
        service.loadFuseAd("");
        service.rewardedAdCompleteWithObject(new RewardedInfo());
        assertEquals(List.of("failedToDisplay", "loaded", "displayed", "dismissed", "failedToLoad", "rewarded"), events);
        // Pins the fifth line under the service's tag, counting the session-start line as the
        // first.
        assertEquals("FUSE: Ad is unavailable! AD_NOT_AVAILABLE", ShadowLog.getLogsForTag("DefaultFuseService").get(4).msg);
    }

    @Test
    public void callbacksWithoutDelegateReachNobody() {
        // A null delegate is accepted, and every event is then dropped without error.
        service.setFuseAdDelegate(null);
        service.loadFuseAd("zone-1");
        service.showFuseAd("zone-1");
        service.rewardedAdCompleteWithObject(new RewardedInfo());
        assertTrue(events.isEmpty());
    }

    @Test
    public void destroyRemovesTheListener() {
        // Even a delegate set after destroy hears nothing, so destroy stops events from reaching
        // any delegate, not only the one already set.
        service.destroy();
        service.setFuseAdDelegate(recorder);
        service.loadFuseAd("zone-1");
        assertTrue(events.isEmpty());
    }
}
