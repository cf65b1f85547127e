package com.meldelix.iceagematch3;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import biz.ObraLin.UnityPlugins.AndroidPermissionsManager_2;
import com.meldelix.economy.MeldelixEconomy;
import com.meldelix.economy.unity.MeldelixEconomyActivity;
import QUADETOR.custom.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays Unity's part under Robolectric: the game's activity starts, and Unity calls the plug-ins
 * from a thread of its own. Prints what Unity receives.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {

    private int printed = 0;

    /** Runs the call on a thread of its own, as Unity does, while the main looper goes on. */
    static void onUnityThread(Runnable call) throws InterruptedException {
        Thread unity = new Thread(() -> {
            Looper.prepare();
            call.run();
        }, "UnityMain");
        unity.start();
        while (unity.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            unity.join(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void printUnityMessages(String step) {
        System.out.println(step);
        java.util.List<ShadowLog.LogItem> received = ShadowLog.getLogsForTag("Unity");
        for (; printed < received.size(); printed++) {
            System.out.println("  Unity <- " + received.get(printed).msg);
        }
    }

    /** Answers the system's permission dialog for the request that the plug-in made. */
    private static void answerPermissionDialog(Activity activity, int grantResult) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[] {Manifest.permission.READ_PHONE_STATE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[] {grantResult}));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unityPlaysTheGame() throws Exception {
        final MeldelixEconomyActivity activity = Robolectric.buildActivity(MeldelixEconomyActivity.class).setup().get();

        onUnityThread(() -> Message.Start(activity));
        System.out.println("Message.Start showed " + shadowOf(activity.getApplication()).getShownToasts().size() + " toasts");

        onUnityThread(() -> AndroidPermissionsManager_2.GrantPermission(activity, 3));
        answerPermissionDialog(activity, PackageManager.PERMISSION_GRANTED);
        printUnityMessages("READ_PHONE_STATE asked, the user grants it:");

        onUnityThread(() -> AndroidPermissionsManager_2.GrantPermission(activity, 3));
        answerPermissionDialog(activity, PackageManager.PERMISSION_DENIED);
        printUnityMessages("READ_PHONE_STATE asked again, the user denies it:");

        shadowOf(activity).callOnActivityResult(MeldelixEconomy.PURCHASE_REQUEST_CODE, Activity.RESULT_OK, null);
        printUnityMessages("A purchase result (" + MeldelixEconomy.PURCHASE_REQUEST_CODE + ") stops at the economy library:");
        shadowOf(activity).callOnActivityResult(7, Activity.RESULT_OK, null);
        printUnityMessages("Any other result (7) reaches the Unity player activity:");
    }
}
