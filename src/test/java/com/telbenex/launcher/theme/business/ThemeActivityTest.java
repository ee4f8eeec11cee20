/*
 * Starts ThemeActivity in Robolectric and checks what it reports and shows: the open state and
 * primary ad, the loading view, the back button's secondary ad, applying through the launcher
 * binding, and the manifest's receivers.
 */
package com.telbenex.launcher.theme.business;

import static com.telbenex.launcher.theme.TestSupport.everyAdFills;
import static com.telbenex.launcher.theme.TestSupport.idleAll;
import static com.telbenex.launcher.theme.TestSupport.laterLaunch;
import static com.telbenex.launcher.theme.TestSupport.sent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.u2d1_2;
import com.facebook.ads.u2d1uff9e_2;
import com.telbenex.launcher.theme.ThemeAppStart;
import com.telbenex.launcher.theme.base.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    /**
     * Expected analytics line once the primary ad has been shown, for theme id 10001.
     */
    private static final String SHOWN_PRIMARY = "beautify_theme_adSDK_showAD &class=1&value=1&themeid=10001";

    @Before
    public void laterLaunchWhereEveryAdFills() {
        everyAdFills();
        // A later launch makes StatsManager send at once, so sent() can be checked right after
        // start.
        laterLaunch();
    }

    private static ThemeActivity start() {
        // setup() takes the activity through create, start and resume; idleAll then runs the ad
        // and stats work it queued.
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        idleAll();
        return activity;
    }

    @Test
    public void startedItReportsOpenAndShowsThePrimaryAdThroughTheHost() {
        ThemeActivity activity = start();
        assertTrue(sent().contains("state OPEN"));
        assertTrue(sent().contains(SHOWN_PRIMARY));
        // Once the primary ad is up, the loading view must be GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void withNoPrimaryAdTheLoadingViewGoes() {
        // Marks these three unit ids as no-fill; with them failing, the test expects no primary-ad
        // line at all.
        u2d1_2.setNoFill("ca-app-pub-0000000000000000/1001");
        u2d1uff9e_2.setNoFill("1001_fb_high", "1001_fb_low");
        ThemeActivity activity = start();
        // With no primary ad, the loading view must still go.
        assertEquals(View.GONE, activity.findViewById(R.id.loading).getVisibility());
        assertFalse(sent().contains(SHOWN_PRIMARY));
    }

    @Test
    public void backShowsAReadySecondaryAdAndStaysElseLeaves() {
        ThemeActivity activity = start();
        // First back: a secondary ad is ready, so the activity must stay and report the back
        // click.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(sent().contains("beautify_theme_back_click &cminstalled=2&click=2"));
        idleAll();
        // After the queues run, the second back must close the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applyReachesTheLauncherAndShowsProgressThenTheThemeName() {
        // Bound before start so the binding is in place when the activity asks for it.
        ThemeAppStart.bindLauncher("default");
        ThemeActivity activity = start();
        final List<String> shown = new ArrayList<String>();
        ((TextView) activity.findViewById(R.id.status)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                shown.add(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        activity.findViewById(R.id.apply).performClick();
        idleAll();
        // Progress steps by 25% from 0 to 75%, then the final text names this app's package rather
        // than the "default" given to the controller.
        assertEquals(List.of("Applying: 0%", "Applying: 25%", "Applying: 50%", "Applying: 75%",
                "Applied: com.telbenex.launcher.theme.base"), shown);
    }

    @Test
    public void theReceiversAreInTheManifest() throws Exception {
        // Counts the receivers declared for the app's package in the merged manifest, which must
        // be exactly three.
        assertEquals(3, RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                "com.telbenex.launcher.theme.base", PackageManager.GET_RECEIVERS).receivers.length);
    }
}
