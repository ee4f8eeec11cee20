/*
 * Checks that a value reported through an EventReporter subclass goes out under the table it
 * names, as "feedback &v=5".
 */
package com.telbenex.launcher.theme.base.result.feedback;

import static com.telbenex.launcher.theme.TestSupport.laterLaunch;
import static com.telbenex.launcher.theme.TestSupport.sent;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventReporterTest {

    @Test
    public void valueGoesOutUnderTheSubclassTable() {
        // Without a later launch, StatsManager holds events on a first launch and sent() would
        // still be empty here.
        laterLaunch();
        new EventReporter() {
            @Override
            protected String getTable() {
                return "feedback";
            }
        }.reportValue("5");
        assertEquals(List.of("feedback &v=5"), sent());
    }
}
