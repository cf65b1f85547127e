package com.meldelix.iceagematch3;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Plays the Unity side under Robolectric: its own thread, and the messages it receives. It also
 * answers the system's permission dialog.
 */
public class UnityHost {

    /**
     * Runs the call on a thread of its own with a looper, as Unity does, while the main looper
     * goes on, and returns what the call returned.
     */
    public static <T> T call(final Callable<T> call) throws Exception {
        final AtomicReference<T> result = new AtomicReference<>();
        final AtomicReference<Exception> failure = new AtomicReference<>();
        Thread unity = new Thread(() -> {
            Looper.prepare();
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        }, "UnityMain");
        unity.start();
        while (unity.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            unity.join(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /** The messages that reached Unity, in order. */
    public static List<String> messages() {
        return log("Unity");
    }

    /** The messages logged under the tag, in order. */
    public static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Answers the system's permission dialog for the READ_PHONE_STATE request that the activity
     * started, and returns the request's code.
     */
    public static int answerPermissionDialog(Activity activity, int grantResult) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.READ_PHONE_STATE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {grantResult}));
        shadowOf(Looper.getMainLooper()).idle();
        return request.requestCode;
    }
}
