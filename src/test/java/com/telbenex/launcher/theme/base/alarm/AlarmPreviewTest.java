/*
 * Exercises AlarmPreview's image loading and animation timing and ImagePagerLayout's set-up on a
 * Robolectric EngineContext. Each test gets fresh counters and a fresh preview, and time moves
 * only by idling the main looper, so every millisecond figure below is a point on that clock.
 */
package com.telbenex.launcher.theme.base.alarm;

import static com.telbenex.launcher.theme.TestSupport.idleAll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import com.censivn.C3DEngine.EngineContext;
import com.telbenex.launcher.theme.base.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AlarmPreviewTest {

    private final EngineContext engine = new EngineContext(RuntimeEnvironment.getApplication());
    private int finished;
    private int stateChanges;
    private int completions;

    /**
     * The overrides only count callbacks, so the tests can assert how often each fired.
     */
    private final AlarmPreview preview = new AlarmPreview(engine) {
        @Override
        public void onAllTasksFinished() {
            finished++;
        }

        @Override
        public void onStateChanged(boolean off) {
            stateChanges++;
        }

        @Override
        public void onAnimationComplete() {
            completions++;
        }
    };

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Five textures must exist, the week texture must have height 525, and the all-finished
     * callback must have fired exactly once.
     */
    private void assertAllSixTexturesSet() {
        assertNotNull(preview.frontBgTexture);
        assertNotNull(preview.frontContentTexture);
        assertNotNull(preview.backBgTexture);
        assertNotNull(preview.smallCircleTexture);
        assertNotNull(preview.toggleTexture);
        assertEquals(525, preview.weekTexture.height);
        assertEquals(1, finished);
    }

    @Test
    public void loadImagesNowAppliesAllSixAtOnce() {
        preview.loadImages(true);
        assertAllSixTexturesSet();
    }

    @Test
    public void loadImagesLaterAppliesThemOffTheMainThreadAndOnlyOnce() {
        preview.loadImages(false);
        preview.loadImages(false);
        // Six pending tasks after two calls means the second call added none; the textures stay
        // unset until the queues run.
        assertEquals(6, preview.pendingTasks.size());
        assertNull(preview.weekTexture);
        // Runs the background queue and then the main looper, which must apply all six results and
        // fire the finished callback once, not twice.
        idleAll();
        assertAllSixTexturesSet();
    }

    @Test
    public void startAnimationTurnsHoldsAndTurnsBackIgnoringCallsMeanwhile() {
        preview.startAnimation();
        idleFor(1000);
        // This second start at 1000 ms must be ignored: completion comes between 6900 and 7200 ms
        // after the first start, which a restart at 1000 ms would move to at least 7900 ms.
        preview.startAnimation();
        idleFor(5900);
        assertEquals(0, completions);
        idleFor(300);
        assertEquals(1, completions);
        // Two state changes: the turn and the turn back.
        assertEquals(2, stateChanges);
    }

    @Test
    public void pauseHoldsTheAnimationAndResumeContinuesIt() {
        preview.startAnimation();
        idleFor(1000);
        preview.pauseAnimation();
        // Paused 1000 ms in, no state change may come in 10 s, so the first change falls after the
        // first second of running.
        idleFor(10000);
        assertEquals(0, stateChanges);
        preview.resumeAnimation();
        // After resume, 6200 ms more gives 7200 ms of running in total, the same span after which
        // the previous test expects completion.
        idleFor(6200);
        assertEquals(1, completions);
    }

    @Test
    public void imagePagerLayoutHandsWhatWasSetBeforeItsBuildToThePager() {
        ImagePagerLayout layout = new ImagePagerLayout(engine);
        Drawable image = RuntimeEnvironment.getApplication().getDrawable(R.drawable.preview_1);
        final List<Integer> pages = new ArrayList<Integer>();
        layout.setImages(image, List.of(image, image));
        layout.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pages.add(-1);
            }
        });
        layout.setPageListener(pages::add);
        // The view exists only once idleAll has let the layout build its pager, and what was set
        // before is handed over then.
        assertNull(layout.getView());
        idleAll();

        // The click listener adds -1, so pages records clicks and page indexes in one sequence.
        layout.getView().performClick();
        layout.startScroll();
        // Two scroll turns, at 3000 and 6000 ms: ImagePager's (current + 1) % size with two pages
        // gives 1, then 0.
        idleFor(6000);
        assertEquals(List.of(-1, 1, 0), pages);
    }

    @Test
    public void imagePagerLayoutBuiltBeforeItsImagesTakesThemAfterwards() {
        ImagePagerLayout layout = new ImagePagerLayout(engine);
        idleAll();
        Drawable image = RuntimeEnvironment.getApplication().getDrawable(R.drawable.preview_1);
        final List<Integer> pages = new ArrayList<Integer>();
        layout.setImages(image, List.of(image, image));
        layout.setPageListener(pages::add);

        layout.startScroll();
        // One turn at 3000 ms, so images set after the build did reach the pager.
        idleFor(3000);
        assertEquals(List.of(1), pages);
    }
}
