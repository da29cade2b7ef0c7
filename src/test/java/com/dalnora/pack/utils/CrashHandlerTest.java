/*
 * Checks that the uncaught-exception handler installed for the app reports, logs and restarts on a
 * crash. The test calls the handler directly with an IllegalStateException. It then reads back the
 * restart intent, the recorded process kill, the crash file under external storage and the
 * EventTracker log lines, all through Robolectric's shadows.
 */
package com.dalnora.pack.utils;

import android.content.Intent;
import android.os.Environment;
import android.os.Process;

import com.dalnora.pack.BaseApplication;
import com.dalnora.pack.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashIsReportedLoggedAndRestartsTheApp() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Storage is set as mounted so the handler can write its crash file there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Application start has already made CrashHandler's singleton the default handler.
        assertSame(CrashHandler.getInstance(), handler);

        // Called directly rather than by throwing, so the test thread keeps running; ShadowProcess
        // records the kill instead of ending the JVM.
        handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), restart.getComponent().getClassName());
        // The restart is started from the application context, which Android requires to carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        File[] logs = new File(Environment.getExternalStorageDirectory(), "crash_logInfo").listFiles();
        // Expects exactly one crash file holding the message, and exactly one Crash_Report line
        // that names it.
        assertEquals(1, logs.length);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8).contains("boom"));
        int reports = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("EventTracker")) {
            if (item.msg.startsWith("Crash_Report") && item.msg.contains("boom")) {
                reports++;
            }
        }
        assertEquals(1, reports);
    }
}
