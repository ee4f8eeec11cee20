/*
 * Not a check but a driver: it binds the launcher service, builds ThemeActivity through its full
 * start-up, lets background and delayed work run, and prints the texts left on screen. Log output
 * goes to standard out so the analytics lines appear next to the screen dump.
 */
package com.telbenex.launcher.theme;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telbenex.launcher.LauncherThemeController;
import com.telbenex.launcher.theme.business.ThemeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as the phone would: run with -Dtest=ThemeAppStart.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeAppStart {

    /** The intent that ThemeActivity binds to reach the launcher. */
    public static final Intent LAUNCHER_INTENT =
            new Intent("com.telbenex.launcher.theme.core.IThemeApplyController").setPackage("com.telbenex.launcher");

    /** Binds the launcher stand-in for the intent that ThemeActivity binds. */
    public static void bindLauncher(String themeName) {
        // Any bindService call for LAUNCHER_INTENT then connects to a LauncherThemeController
        // built with themeName under the launcher's ThemeApplyService component; call it before
        // building the activity so the binding is already in place.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                LAUNCHER_INTENT, new ComponentName("com.telbenex.launcher", "ThemeApplyService"),
                new LauncherThemeController(themeName));
    }

    @Test
    public void start() {
        ShadowLog.stream = System.out;
        bindLauncher("com.telbenex.launcher.default");
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // window exists when the decor view is walked below.
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().visible().get();
        TestSupport.idleAll();
        // Moves the main clock 8 s ahead so delayed main-thread posts due in that time also run
        // before the screen is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        System.out.println("The screen shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A GONE or INVISIBLE view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Texts print depth first, children in index order, and empty TextViews are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
