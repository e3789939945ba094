/*
 * Checks EventTimer with a listener that records the reported durations: after start, the first
 * stop reports and a second stop reports nothing, and stopWithin with a limit of 0 drops a run of
 * at least 5 ms.
 */
package tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Context;

@RunWith(RobolectricTestRunner.class)
public class EventTimerTest {
    @Test
    public void stopReportsOnceAndStopWithinDropsLongDurations() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        List<Integer> durations = new ArrayList<>();
        EventTimer.setListener((ctx, key, extra, duration) -> durations.add(duration));

        EventTimer.start(context, "level");
        // The 5 ms sleep is what makes a positive duration expected.
        Thread.sleep(5);
        EventTimer.stop(context, "level");
        EventTimer.stop(context, "level");
        assertEquals(1, durations.size());
        assertTrue(durations.get(0) > 0);

        EventTimer.start(context, "level");
        Thread.sleep(5);
        // The 5 ms run is over a limit of 0, so the listener is not called again and the count
        // stays 1.
        EventTimer.stopWithin(context, "level", 0);
        assertEquals(1, durations.size());
    }
}
