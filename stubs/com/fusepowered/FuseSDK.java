// Stand-in for the Fuse ad SDK (the ad network is not rebuilt). A session keeps one listener; a
// zone preloads (available unless its id is empty) and shows once preloaded, then closes; a zone
// not preloaded fails to display. Every answer goes to the listener on the call that causes it.
package com.fusepowered;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class FuseSDK {

    private static FuseSDKListener sListener = null;
    private static final Set<String> sPreloadedZones = new HashSet<String>();

    public static void startSession(String appId, Activity activity, FuseSDKListener listener, HashMap<String, String> options) {
        Log.i("FuseSDK", "session started for app " + appId);
        sListener = listener;
        sPreloadedZones.clear();
        listener.sessionStartReceived();
    }

    public static void preloadAdForZoneID(String zoneId) {
        if (sListener == null) {
            return;
        }
        if (TextUtils.isEmpty(zoneId)) {
            sListener.adAvailabilityResponse(false, FuseError.AD_NOT_AVAILABLE.getCode());
        } else {
            sPreloadedZones.add(zoneId);
            sListener.adAvailabilityResponse(true, FuseError.NONE.getCode());
        }
    }

    public static void showAdForZoneID(String zoneId, HashMap<String, String> options) {
        if (sListener == null) {
            return;
        }
        if (!sPreloadedZones.remove(zoneId)) {
            sListener.adFailedToDisplay();
            return;
        }
        // The stand-in has no numeric zone or network ids.
        sListener.adDidShow(0, 0);
        sListener.adWillClose();
    }

    public static void removeListener() {
        sListener = null;
    }
}
