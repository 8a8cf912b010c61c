/*
 * Robolectric tests for click logging by CodelessOnClickListener, suggested-events setup and
 * config parsing in SuggestedEventsManager, and DeferredTask results. Logging and enabling finish
 * in the background, so the tests poll through await and read log lines from ShadowLog. They also
 * set static fields on several event classes before calling the code under test.
 */
package va;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import app.events.CodelessOnClickListener;
import app.events.SuggestedEventsManager;
import com.facebook.appevents.suggestedevents.FeatureExtractor;
import com.facebook.appevents.suggestedevents.ViewObserver;
import java.io.File;
import java.lang.ref.WeakReference;
import java.util.function.BooleanSupplier;
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import tasks.DeferredTask;
import tasks.JsReplyProxyHolder;

@RunWith(RobolectricTestRunner.class)
public class EventsAndTasksTest {
    /**
     * JUnit creates a new test instance per method, so each test gets its own started activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 300 times at 10 ms, about three seconds, then asserts so that a condition
        // still false fails the test.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static long clicksLogged() {
        // Counts AppEvents log lines that carry both the codeless_click event and screenname=main.
        return ShadowLog.getLogsForTag("AppEvents").stream()
                .filter(l -> l.msg.contains("codeless_click") && l.msg.contains("screenname=main")).count();
    }

    @Test
    public void codelessClickRunsOwnListenerThenLogs() throws Exception {
        LinearLayout root = new LinearLayout(activity);
        Button button = new Button(activity);
        root.addView(button);
        activity.setContentView(root);
        int[] own = {0};
        button.setOnClickListener(v -> own[0]++);
        CodelessOnClickListener listener = new CodelessOnClickListener(button, root, "MainActivity");
        // The app's own listener was set first, so the codeless listener built afterwards is
        // expected to find it and call it on each click.
        button.setOnClickListener(listener);
        button.performClick();
        assertEquals(1, own[0]);
        // The own listener ran on the click itself, but the log line appears later, so it is
        // polled for.
        await(() -> clicksLogged() == 1);

        // Clearing the host-view reference makes later clicks run the own listener without logging
        // again.
        listener.getHostViewWeakReference().clear();
        button.performClick();
        assertEquals(2, own[0]);
        // A fixed wait gives any background logging time to appear before the count is checked.
        Thread.sleep(100);
        assertEquals(1, clicksLogged());
    }

    @Test
    public void suggestedEvents() throws Exception {
        Context ctx = activity.getApplicationContext();
        // Seeds cached app settings under the package name with one production event and one
        // prediction-eligible event.
        ctx.getSharedPreferences(com.facebook.internal.FetchedAppSettingsManager.PREFS, 0).edit().putString(ctx.getPackageName(),
                "{\"production_events\":[\"fb_buy\"],\"eligible_for_prediction_events\":[\"fb_add\"]}").commit();
        // The test expects the model file not to exist yet, since createNewFile returns false
        // otherwise.
        assertTrue(new File(com.facebook.appevents.ml.Utils.getMlDir(), "model").createNewFile());
        // enable needs a current activity to start tracking views in.
        com.facebook.appevents.internal.ActivityLifecycleTracker.currActivity = new WeakReference<>(activity);
        SuggestedEventsManager.enable();
        await(() -> ViewObserver.trackedActivities.contains(activity));
        assertTrue(SuggestedEventsManager.started.get());
        assertTrue(SuggestedEventsManager.eligibleForPredictionEvents.contains("fb_add"));

        // fb_view is expected to be added, while the non-array eligible value and the non-JSON
        // string below must not throw or clear earlier entries.
        SuggestedEventsManager.INSTANCE.parseEventConfig(
                "{\"production_events\":[\"fb_view\"],\"eligible_for_prediction_events\":\"bad\"}");
        SuggestedEventsManager.INSTANCE.parseEventConfig("not json");
        assertArrayEquals(new String[] {"fb_buy", "fb_view"}, SuggestedEventsManager.productionEvents.toArray());
        assertEquals(1, SuggestedEventsManager.eligibleForPredictionEvents.size());

        FeatureExtractor.initialized = false;
        // With the extractor marked uninitialized, processing is expected to stop tracking the
        // activity.
        SuggestedEventsManager.processActivity(activity);
        assertFalse(ViewObserver.trackedActivities.contains(activity));
    }

    @Test
    public void deferredTaskProxyAndSnapshot() throws Exception {
        JsReplyProxyBoundaryInterface proxy = new JsReplyProxyBoundaryInterface() {};
        assertSame(proxy, ((JsReplyProxyHolder) new DeferredTask(proxy, 0).call()).getBoundary());

        View view = new View(activity);
        view.layout(0, 0, 8, 6);
        // An 8 by 6 laid-out view is expected to come back as a Base64 JPEG.
        byte[] jpeg = Base64.decode((String) new DeferredTask(view).call(), 0);
        // FF D8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // A view never laid out has zero size and is expected to give an empty string.
        assertEquals("", new DeferredTask(new View(activity)).call());
        // An empty weak reference is likewise expected to give an empty string.
        assertEquals("", new DeferredTask(new WeakReference<View>(null), 2).call());
    }
}
