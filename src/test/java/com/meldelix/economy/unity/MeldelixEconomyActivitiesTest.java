/*
 * Checks that each of the three economy activities keeps purchase results to itself and passes
 * every other result on. Each activity receives a purchase result and then a cancelled result with
 * code 7, and only the second logs a Unity line naming the activity, the request code and the
 * result code.
 */
package com.meldelix.economy.unity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.meldelix.economy.MeldelixEconomy;
import com.meldelix.iceagematch3.UnityHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeldelixEconomyActivitiesTest {

    @Test
    public void economyResultsStopThereAndOthersReachUnity() {
        for (Class<? extends Activity> type : List.of(MeldelixEconomyActivity.class,
                MeldelixEconomyNativeActivity.class, MeldelixEconomyProxyActivity.class)) {
            Activity activity = Robolectric.buildActivity(type).setup().get();
            shadowOf(activity).callOnActivityResult(MeldelixEconomy.PURCHASE_REQUEST_CODE, Activity.RESULT_OK, null);
            shadowOf(activity).callOnActivityResult(7, Activity.RESULT_CANCELED, null);
        }
        // RESULT_CANCELED is 0, hence the trailing 0. The order follows the activity list above.
        assertEquals(List.of("MeldelixEconomyActivity.onActivityResult(7, 0)",
                "MeldelixEconomyNativeActivity.onActivityResult(7, 0)",
                "MeldelixEconomyProxyActivity.onActivityResult(7, 0)"), UnityHost.messages());
    }
}
