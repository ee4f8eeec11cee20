/*
 * Covers StatsManager's first-launch hold, its immediate sending on later launches, its argument
 * checks and the device values it builds. The two application classes take effect through @Config,
 * so the state they set is in place when AppContext.onCreate calls
 * StatsManager.getInstance().init().
 */
package com.telbenex.launcher.theme.base.stats;

import static com.telbenex.launcher.theme.TestSupport.idleAll;
import static com.telbenex.launcher.theme.TestSupport.laterLaunch;
import static com.telbenex.launcher.theme.TestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.os.Looper;

import com.telbenex.launcher.theme.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StatsManagerTest {

    /** Starts with a new StatsManager, as a new process does, not the one earlier tests left. */
    public static class NewProcessApp extends AppContext {
        @Override
        public void onCreate() {
            try {
                // Reflection on the private static field; if the field is renamed, the
                // AssertionError below fails the test before anything runs.
                Field instance = StatsManager.class.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            // The field is cleared before super.onCreate because that is where init runs; clearing
            // it afterwards would leave the old manager in use.
            super.onCreate();
        }
    }

    /** The launch after a first launch that was closed before its 30 seconds had passed. */
    public static class AfterAnEarlyClosedFirstLaunchApp extends NewProcessApp {
        @Override
        public void onCreate() {
            // Written before super.onCreate so the preference is already false when StatsManager's
            // init runs.
            getSharedPreferences("isFirstLauncher", Context.MODE_PRIVATE).edit()
                    .putBoolean("isFirstLauncher", false).commit();
            super.onCreate();
        }
    }

    @Test
    @Config(application = NewProcessApp.class)
    public void firstLaunchEventsWaitThenGoOutInOrderWithTheOpenState() {
        StatsManager.report(false, "t", "k", "first");
        StatsManager.report(false, "t", "k", "second");
        // On a first launch both events are held, so nothing is sent yet.
        assertTrue(sent().isEmpty());

        // Moves the clock past the 30 s first-launch window; idleAll then runs what that releases
        // on the background and main queues.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        idleAll();

        List<String> sent = sent();
        assertTrue(sent.get(0).startsWith("common "));
        assertTrue(sent.get(0).contains("cn=official"));
        int open = sent.indexOf("state OPEN");
        int first = sent.indexOf("t &k=first");
        int second = sent.indexOf("t &k=second");
        // open > 0 puts the common record before the open state, and the held events must follow
        // it in the order they were reported.
        assertTrue(open > 0 && first > open && second > first);
    }

    @Test
    @Config(application = AfterAnEarlyClosedFirstLaunchApp.class)
    public void aFirstLaunchClosedEarlyLeavesTheChannelToTheNextLaunch() {
        StatsManager.report(false, "t", "k", "v");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        idleAll();

        // The channel still goes out as cn=official even though the first launch ended early.
        assertTrue(sent().get(0).contains("cn=official"));
        assertTrue(sent().contains("t &k=v"));
    }

    @Test
    public void laterLaunchSendsAtOnce() {
        laterLaunch();
        // With true the first pair has no leading '&', giving "t a=1&b=2"; with false each pair is
        // prefixed, as in "t &k=first".
        StatsManager.report(true, "t", "a", "1", "b", "2");
        StatsManager.getInstance().reportOpen();
        // A later launch sends both at once, in call order, with no waiting.
        assertEquals(List.of("t a=1&b=2", "state OPEN"), sent());
    }

    @Test
    public void reportRefusesAnOddCountAndANullKey() {
        try {
            // Keys and values come in pairs: an odd count throws IllegalArgumentException, and a
            // null key NullPointerException.
            StatsManager.report(false, "t", "k");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            StatsManager.report(false, "t", null, "v");
            fail();
        } catch (NullPointerException expected) {
        }
    }

    @Test
    public void buildValuesFallsBackWhereTheDeviceGivesNothing() {
        // Stores "DE_de" under cl so buildValues has a value to fall back to.
        StatsManager.resolveValue("DE_de", "cl");
        // Locale.ROOT has no language or country, so cl cannot come from the locale.
        Locale.setDefault(Locale.ROOT);
        ContentValues values = StatsManager.buildValues(AppContext.getInstance());
        // Where the device gives no operator code, mcc falls back to 0 and mnc to -1, both as
        // Short.
        assertEquals((short) 0, values.get("mcc"));
        assertEquals((short) -1, values.get("mnc"));
        assertEquals("DE_de", values.get("cl"));
        assertEquals("10001", values.get("tid"));
        assertEquals("1.0", values.get("ver"));
    }

    @Test
    public void resolveValueKeepsAGivenValueForLater() {
        assertEquals("v1", StatsManager.resolveValue("v1", "key"));
        // A non-empty value is stored and returned; null or an empty string returns what was
        // stored for that key, or null if nothing was.
        assertEquals("v1", StatsManager.resolveValue(null, "key"));
        assertEquals("v1", StatsManager.resolveValue("", "key"));
        assertNull(StatsManager.resolveValue(null, "unknown"));
        // uuid is the one key shown that gets a value made up when nothing is stored.
        assertFalse(StatsManager.resolveValue(null, "uuid").isEmpty());
    }
}
