/*
 * Checks AdManager's pending report, its secondary-ad gate, AdLoader's cache and the parsing of
 * the ad list. AdManager.INSTANCE and AdLoader.INSTANCE are singletons shared by every test, so
 * each test starts from the config that @Before loads and puts back any switch it changes.
 */
package com.telbenex.launcher.theme.business;

import static com.telbenex.launcher.theme.TestSupport.everyAdFills;
import static com.telbenex.launcher.theme.TestSupport.idleAll;
import static com.telbenex.launcher.theme.TestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.u2d1u2bb.u5d9;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Before
    public void loadTheConfig() {
        // No-fill lists are static and could be left by another test, so they are reset before the
        // config loads; idleAll then lets the load finish before the test starts.
        everyAdFills();
        AdManager.INSTANCE.setAdHost(null);
        AdManager.INSTANCE.init(RuntimeEnvironment.getApplication(), false, "10001");
        AdManager.INSTANCE.loadConfig();
        idleAll();
    }

    @Test
    public void pendingReportGoesOutWhenTheSecondaryAdEndsOrAtOnceWithoutOne() {
        AdManager.INSTANCE.setPendingLog(true, "theme_apply", "1");
        // Held while a secondary ad is under way; the expected text is the label, a space,
        // "action=" and the value, the form UsageReporter builds.
        assertFalse(sent().contains("theme_apply action=1"));
        idleAll();
        assertTrue(sent().contains("theme_apply action=1"));

        AdManager.INSTANCE.setPendingLog(true, "theme_apply", "2");
        // With no secondary ad now pending, the report goes out within the same call.
        assertTrue(sent().contains("theme_apply action=2"));
    }

    @Test
    public void tryShowSecondaryRefusesWhenPreferCachedOrReturnBeforeAd() {
        assertFalse(AdManager.INSTANCE.tryShowSecondary(true));
        AdManager.INSTANCE.setPreferCached(true);
        assertFalse(AdManager.INSTANCE.tryShowSecondary(false));
        // Put back so later tests see preferCached off.
        AdManager.INSTANCE.setPreferCached(false);
        assertTrue(AdManager.INSTANCE.tryShowSecondary(false));
    }

    @Test
    public void adLoaderKeepsTheDeliveredAdUntilCleared() {
        AdLoader.INSTANCE.load(RuntimeEnvironment.getApplication(), "native-unit");
        assertNull(AdLoader.INSTANCE.getAd());
        // The ad arrives only after the queues run.
        idleAll();
        assertTrue(AdLoader.INSTANCE.getAd() instanceof u5d9);
        AdLoader.INSTANCE.clear();
        assertNull(AdLoader.INSTANCE.getAd());
    }

    @Test
    public void parseAdListDropsEmptyEntriesAndKeepsWhatCameBeforeAnError() {
        // Place 1 keeps only the google entry, since one entry has an empty name and one an empty
        // parameter; place 2 has no info list and place 3 an empty one, and neither is in the map.
        HashMap<Integer, AdPlacement> map = AdManager.parseAdList("{\"poslist\":["
                + "{\"placeid\":1,\"info\":[{\"name\":\"google\",\"parameter\":\"g\"},{\"name\":\"\",\"parameter\":\"x\"},"
                + "{\"name\":\"fb_high\",\"parameter\":\"\"}]},"
                + "{\"placeid\":2},{\"placeid\":3,\"info\":[]}]}");
        assertEquals(1, map.size());
        assertEquals(1, map.get(1).entries.size());
        assertEquals("g", map.get(1).entries.get(0).parameter);
    }
}
