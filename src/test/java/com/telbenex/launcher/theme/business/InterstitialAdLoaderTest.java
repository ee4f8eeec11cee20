/*
 * Drives InterstitialAdLoader with entries built in code and records its listener calls in events,
 * so each test can assert the exact sequence of loaded, failed and click. Entries keep the order
 * of the arguments, and the tests treat that order as rank, best first.
 */
package com.telbenex.launcher.theme.business;

import static com.telbenex.launcher.theme.TestSupport.everyAdFills;
import static com.telbenex.launcher.theme.TestSupport.idleAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;

import com.facebook.ads.u2c9u2cf;
import com.facebook.ads.u2d1;
import com.facebook.ads.u2d1uff9e_2;
import com.google.android.gms.ads.u2d1_2;
import com.telbenex.launcher.theme.base.R;
import com.telbenex.launcher.theme.base.view.NativeAdDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdLoaderTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<String>();

    @Before
    public void setUp() {
        // No-fill lists are static, so each test starts with every unit filling and then marks its
        // own failures.
        everyAdFills();
    }

    /**
     * Arguments are name and parameter pairs; an odd count throws ArrayIndexOutOfBoundsException
     * when i + 1 runs past the end.
     */
    private InterstitialAdLoader loader(String... namesAndIds) {
        List<AdPlacement.AdEntry> entries = new ArrayList<AdPlacement.AdEntry>();
        for (int i = 0; i < namesAndIds.length; i += 2) {
            AdPlacement.AdEntry entry = new AdPlacement.AdEntry();
            entry.name = namesAndIds[i];
            entry.parameter = namesAndIds[i + 1];
            entries.add(entry);
        }
        InterstitialAdLoader loader = new InterstitialAdLoader(context, entries);
        loader.setListener(new AdSource.AdSourceListener() {
            @Override
            public void onClick() {
                events.add("click");
            }

            @Override
            public void onFailed() {
                events.add("failed");
            }

            @Override
            public void onLoaded() {
                events.add("loaded");
            }
        });
        return loader;
    }

    @Test
    public void readyOnlyOnceEveryBetterRankFailed() {
        InterstitialAdLoader loader = loader("fb_high", "fb-0", "fb_low", "fb-1");
        loader.ˑﾞ(new u2c9u2cf(context, "fb-1"));
        // After the call for fb-1 alone, no event may come: fb-0, listed first, has not been
        // settled yet.
        assertTrue(events.isEmpty());
        loader.ˑﾞ(new u2c9u2cf(context, "fb-0"), new u2d1());
        // Once the call for fb-0 comes, with a u2d1, exactly one loaded must follow.
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void theBestRankedLoadedAdIsShown() {
        u2d1uff9e_2.setNoFill("fb-0");
        // fb-0 fails, so google, second in the list, must win over fb-2 although both fill.
        InterstitialAdLoader loader = loader("fb_high", "fb-0", "google", "g-1", "fb_low", "fb-2");
        loader.load();
        idleAll();
        assertEquals(List.of("loaded"), events);
        // Expected as "googleinterstitialAd", naming the google entry.
        assertEquals("googleinterstitialAd", loader.getPlacementId());
        loader.show();
        // A shown ad is used up, so the loader is no longer ready.
        assertFalse(loader.isReady());
    }

    @Test
    public void allFailedIsReportedOnce() {
        u2d1uff9e_2.setNoFill("fb-0");
        u2d1_2.setNoFill("g-1");
        InterstitialAdLoader loader = loader("fb_high", "fb-0", "google", "g-1");
        loader.load();
        idleAll();
        // Both entries fail, and failed must come once, not once per entry.
        assertEquals(List.of("failed"), events);
        assertFalse(loader.isReady());
    }

    @Test
    public void aNativeBestAdOpensTheDialogAndItsTapIsAClick() {
        // A single fb_native entry: show must open a NativeAdDialog, and a tap on its text must
        // count as the click after loaded.
        InterstitialAdLoader loader = loader("fb_native", "fb-n");
        loader.load();
        idleAll();
        loader.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NativeAdDialog && dialog.isShowing());
        dialog.findViewById(R.id.native_ad_text).performClick();
        assertEquals(List.of("loaded", "click"), events);
    }
}
