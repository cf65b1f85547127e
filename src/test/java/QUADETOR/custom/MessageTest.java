/*
 * Checks that Message.Start, given the application context, shows exactly four toasts, each with
 * the long duration, and that the text of the last one ends with ENJOY.
 */
package QUADETOR.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Test
    public void startShowsFourLongToasts() {
        Application app = RuntimeEnvironment.getApplication();
        Message.Start(app);
        // Read from the application's shadow, which records each toast shown during the test.
        List<Toast> toasts = shadowOf(app).getShownToasts();
        assertEquals(4, toasts.size());
        for (Toast toast : toasts) {
            assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        }
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("ENJOY"));
    }
}
