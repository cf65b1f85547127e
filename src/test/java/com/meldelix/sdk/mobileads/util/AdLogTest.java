/*
 * Checks AdLog through Robolectric's ShadowLog: nothing is written until logging is enabled, long
 * messages go out in 4000-character pieces at the same level, a throwable's text follows the
 * message only once, and the memory line needs both the main and the memory switch. Both switches
 * are static, so tearDown turns them off after every test.
 */
package com.meldelix.sdk.mobileads.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Log;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdLogTest {

    @After
    public void tearDown() {
        AdLog.setEnabled(false);
        AdLog.setMemoryLogEnabled(false);
    }

    @Test
    public void logsNothingUntilEnabled() {
        assertFalse(AdLog.isEnabled());
        AdLog.e("Ads", "dropped");
        AdLog.setMemoryLogEnabled(true);
        // Turning on only the memory switch is not enough; the main switch is still off, so
        // nothing is logged.
        AdLog.m("Ads", "dropped", null);
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
    }

    @Test
    public void longMessagesGoOutIn4000CharacterPieces() {
        AdLog.setEnabled(true);
        // 9000 characters go out as 4000 + 4000 + 1000, each at WARN.
        AdLog.w("Ads", "x".repeat(9000));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Ads");
        assertEquals(3, logs.size());
        assertEquals(4000, logs.get(0).msg.length());
        assertEquals(4000, logs.get(1).msg.length());
        assertEquals(1000, logs.get(2).msg.length());
        assertEquals(Log.WARN, logs.get(2).type);
    }

    @Test
    public void causeIsAppendedOnce() {
        AdLog.setEnabled(true);
        AdLog.e("Ads", "failed", new IllegalStateException("boom"));
        String msg = ShadowLog.getLogsForTag("Ads").get(0).msg;
        // The message, a newline, then the throwable's text, with "boom" appearing exactly once.
        assertTrue(msg.startsWith("failed\njava.lang.IllegalStateException: boom"));
        assertEquals(msg.indexOf("boom"), msg.lastIndexOf("boom"));
    }

    @Test
    public void memoryLineNeedsBothSwitches() {
        Context context = RuntimeEnvironment.getApplication();
        AdLog.setEnabled(true);
        // With the main switch on but the memory switch off, m writes nothing.
        AdLog.m("Ads", "before ", context);
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
        AdLog.setMemoryLogEnabled(true);
        AdLog.m("Ads", "after ", context);
        String line = ShadowLog.getLogsForTag("Ads").get(0).msg;
        // VM figures have three decimals, native figures may be any non-space token, and the line
        // ends with the memory class in MB.
        assertTrue(line, line.matches("after -- VM MEMORY USAGE: \\d+\\.\\d{3} MB, NATIVE MEMORY USAGE +\\S+ MB, "
                + "VM MEMORY FREE: \\d+\\.\\d{3} PERCENT, NATIVE MEMORY FREE +\\S+ PERCENT, \\d+ MB Memory Class limit for app"));
    }
}
