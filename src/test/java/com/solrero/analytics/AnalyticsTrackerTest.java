/*
 * Robolectric tests that AnalyticsTracker's screen views and events reach Google Analytics, and
 * that the application keeps one tracker. HostState.reset turns on dry run before each test, so
 * hits are only logged under the GAv4 tag. awaitHits reads them back from ShadowLog while the
 * library's worker thread catches up.
 */
package com.solrero.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solrero.host.HostState;
import com.solrero.ircamshooter.PhotoIRmoteApplication;
import com.solrero.ircamshooter.TrackerType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTrackerTest {
    private PhotoIRmoteApplication app;

    @Before
    public void setUp() {
        HostState.reset();
        app = (PhotoIRmoteApplication) RuntimeEnvironment.getApplication();
    }

    /** Google Analytics hands its hits to a worker thread, which logs each one in dry run. */
    private List<String> awaitHits(int count) throws InterruptedException {
        List<String> hits = new ArrayList<>();
        // Polls every 50 ms for up to 10 s. The list is rebuilt on each pass because the log holds
        // every message so far. On timeout it returns what it found, and the caller's size check
        // then fails.
        for (long end = System.currentTimeMillis() + 10000; hits.size() < count && System.currentTimeMillis() < end; Thread.sleep(50)) {
            hits.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GAv4"))
                if (item.msg.startsWith("Dry run enabled. Would have sent hit: "))
                    hits.add(item.msg);
        }
        return hits;
    }

    @Test
    public void screenViewAndEventReachTracker() throws InterruptedException {
        AnalyticsTracker.sendScreenView(app, "Intervalometer");
        AnalyticsTracker.sendEvent(app, "Shoot", "Bulb", "Canon");

        List<String> hits = awaitHits(2);
        assertEquals(2, hits.size());
        // Hits arrive in send order, screen view first. Each hit's text is passed to assertTrue so
        // that a failure shows the whole hit.
        assertTrue(hits.get(0), hits.get(0).contains("cd=Intervalometer"));
        assertTrue(hits.get(0), hits.get(0).contains("t=screenview"));
        assertTrue(hits.get(1), hits.get(1).contains("t=event"));
        // Logged parameters are comma-separated, so the trailing comma keeps a longer value such
        // as Shooting from matching.
        assertTrue(hits.get(1), hits.get(1).contains("ec=Shoot,"));
        assertTrue(hits.get(1), hits.get(1).contains("ea=Bulb,"));
        assertTrue(hits.get(1), hits.get(1).contains("el=Canon,"));
    }

    @Test
    public void getTrackerKeepsOneTracker() {
        assertNotNull(app.getTracker(TrackerType.SOLRERO_TRACKER));
        // Repeated calls with the same type must return the very same instance.
        assertSame(app.getTracker(TrackerType.SOLRERO_TRACKER), app.getTracker(TrackerType.SOLRERO_TRACKER));
    }
}
