/*
 * Tests AndroidPermissionsManager_2 under Robolectric: how a permission request ends in a GRANTED
 * or DENIED message on the Unity log, how enum values map to permission strings, and how the app
 * settings are opened. Requests are answered by UnityHost.answerPermissionDialog, which delivers
 * the dialog's result and idles the main looper. Several cases hinge on the activity lifecycle: a
 * pause caused by the dialog must not answer Unity, while a pause of a finishing activity answers
 * DENIED.
 */
package biz.ObraLin.UnityPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.meldelix.iceagematch3.UnityHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidPermissionsManager_2Test {

    /**
     * The enum value these tests treat as READ_PHONE_STATE, the permission that
     * answerPermissionDialog reports in its result.
     */
    private static final int READ_PHONE_STATE = 3;
    /**
     * The exact Unity log lines for each outcome. The tests compare whole lists, so an extra or
     * repeated line fails them.
     */
    private static final String GRANTED = "AndroidPermissionsManager.PermissionRequestCallbackInternal(PERMISSION_GRANTED)";
    private static final String DENIED = "AndroidPermissionsManager.PermissionRequestCallbackInternal(PERMISSION_DENIED)";

    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    /** Starts the request and answers it as the system's permission dialog does. */
    private void requestAndAnswer(int grantResult) {
        AndroidPermissionsManager_2.GrantPermission(activity, READ_PHONE_STATE);
        // Idled so that anything GrantPermission posted to the main thread runs before the dialog
        // is answered.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(READ_PHONE_STATE, UnityHost.answerPermissionDialog(activity, grantResult));
    }

    @Test
    public void grantedByTheUserAnswersUnityGrantedOnce() {
        requestAndAnswer(PackageManager.PERMISSION_GRANTED);
        // A pause after the answer must not add a second message, hence GRANTED exactly once.
        controller.pause();
        assertEquals(List.of(GRANTED), UnityHost.messages());
    }

    @Test
    public void deniedByTheUserAnswersUnityDenied() {
        requestAndAnswer(PackageManager.PERMISSION_DENIED);
        assertEquals(List.of(DENIED), UnityHost.messages());
    }

    @Test
    public void alreadyGrantedAnswersWithoutAsking() {
        // With the permission already held, the plug-in answers at once and starts no dialog,
        // which the null next started activity confirms.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        AndroidPermissionsManager_2.GrantPermission(activity, READ_PHONE_STATE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(GRANTED), UnityHost.messages());
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void pausedByTheDialogWaitsForTheAnswerButClosingCountsAsDenied() {
        AndroidPermissionsManager_2.GrantPermission(activity, READ_PHONE_STATE);
        shadowOf(Looper.getMainLooper()).idle();
        // This pause stands for the dialog covering the activity, and the empty log shows it is
        // not taken as a refusal.
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), UnityHost.messages());
        assertEquals(READ_PHONE_STATE, UnityHost.answerPermissionDialog(activity, PackageManager.PERMISSION_GRANTED));
        controller.resume();
        // A second request is left unanswered. Finishing the activity and then pausing it counts
        // as DENIED, which is appended after the first GRANTED.
        AndroidPermissionsManager_2.GrantPermission(activity, READ_PHONE_STATE);
        shadowOf(Looper.getMainLooper()).idle();
        activity.finish();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(GRANTED, DENIED), UnityHost.messages());
    }

    @Test
    public void unknownEnumValueIsDeniedAndRejected() throws Exception {
        // Value 7 is unmapped. The request answers DENIED at once, both checks return false, and
        // the lookup throws with a message that is also logged.
        AndroidPermissionsManager_2.GrantPermission(activity, 7);
        assertEquals(List.of(DENIED), UnityHost.messages());
        assertFalse(AndroidPermissionsManager_2.IsPermissionGranted(activity, 7));
        assertFalse(AndroidPermissionsManager_2.IsPermissionSetToNeverAskAgain(activity, 7));
        try {
            AndroidPermissionsManager_2.GetPermissionStringFromEnumInt(7);
            fail();
        } catch (Exception e) {
            assertEquals("Error. Unknown permissionEnum 7", e.getMessage());
        }
        // The test pins the error as the second line under the plug-in's tag, so any new line
        // logged before it would break this assertion.
        assertEquals("Error. Unknown permissionEnum 7", ShadowLog.getLogsForTag("AndroidPermissionsManager").get(1).msg);
    }

    @Test
    public void mapsEnumValuesAndChecksTheirState() throws Exception {
        assertEquals(Manifest.permission.GET_ACCOUNTS, AndroidPermissionsManager_2.GetPermissionStringFromEnumInt(8));
        assertFalse(AndroidPermissionsManager_2.IsPermissionGranted(activity, 2));
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        assertTrue(AndroidPermissionsManager_2.IsPermissionGranted(activity, 2));
        // A granted permission with no rationale to show counts as never-ask-again. Once the
        // package manager says a rationale should be shown, it no longer counts that way.
        assertTrue(AndroidPermissionsManager_2.IsPermissionSetToNeverAskAgain(activity, 2));
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.INTERNET, true);
        assertFalse(AndroidPermissionsManager_2.IsPermissionSetToNeverAskAgain(activity, 2));
    }

    @Test
    public void goToAppSettingsOpensTheAppDetails() {
        AndroidPermissionsManager_2.GoToAppSettings(activity);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings intent targets this app's own package through a package: URI.
        assertEquals("package:com.meldelix.iceagematch3", intent.getData().toString());
    }
}
