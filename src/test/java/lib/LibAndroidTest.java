/*
 * Robolectric tests for a set of app and library helpers: SafeGuard disabling one EventBatch after
 * a failed call, IntentLauncher starting an activity, OvalOutlineProvider, SavedStateCreator
 * reading each kind of saved state from a Parcel, ServiceBindingWaiter releasing its latch,
 * ReminderWork keeping a single ReminderManager, data-binding mapper dependency lists, and
 * CustomFontTextView loading a font and positioning its stroke text. Each test builds its own
 * objects. The reminder test resets the static ReminderManager.instance first, because that field
 * persists between tests.
 */
package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.view.Gravity;
import androidx.customview.view.AbsSavedState;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.databinding.library.baseAdapters.DataBinderMapperImpl;
import app.events.EventBatch;
import app.guard.SafeGuard;
import app.launch.IntentLauncher;
import app.outline.OvalOutlineProvider;
import app.state.SavedStateCreator;
import binding.ServiceBindingWaiter;
import com.google.android.material.internal.ParcelableSparseArray;
import com.google.android.material.stateful.ExtendableSavedState;
import com.ht.commons.reminder.ReminderWork;
import com.ht.commons.ui.CustomFontTextView;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import reminders.ReminderManager;

/**
 * Robolectric supplies working Parcel, Outline, Canvas and Activity classes, so these tests run on
 * the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class LibAndroidTest {

    @Test
    public void safeGuardDisablesWhatThrew() {
        // Null values make this instance the one whose guarded call goes wrong, while good stays
        // usable.
        EventBatch broken = new EventBatch("k", "l", null);
        EventBatch good = new EventBatch("k2", "l", Arrays.asList("v"));
        // This runs before getValuesCopy, so the instance is not yet disabled and the real key
        // comes back.
        assertEquals("k", broken.getKey());
        // The test expects null here rather than an exception, and expects this call to leave
        // broken disabled.
        assertNull(broken.getValuesCopy());
        assertTrue(SafeGuard.isDisabled(broken));
        // Once the instance is disabled, even getKey, which worked above, yields null.
        assertNull(broken.getKey());
        // Disabling is per instance: good still returns its values.
        assertEquals(Arrays.asList("v"), good.getValuesCopy());
        // getListeners is expected to return the static field itself, not a copy.
        assertSame(EventBatch.listeners, EventBatch.getListeners());
    }

    @Test
    public void intentLauncherStartsWithUriAndOptions() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle options = new Bundle();
        options.putString("o", "1");
        Uri uri = Uri.parse("https://example.com/1");
        // launch is expected to set uri as the intent's data and to pass the stored options along
        // when it starts the activity.
        new IntentLauncher(new Intent(Intent.ACTION_VIEW), options).launch(activity, uri);
        // Only starts made through startActivityForResult are recorded here, so a null would fail
        // on the next line.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(uri, started.intent.getData());
        assertEquals("1", started.options.getString("o"));
    }

    @Test
    public void ovalOutlineCoversBounds() {
        OvalOutlineProvider provider = new OvalOutlineProvider();
        provider.setBounds(0, 0, 40, 40);
        Outline outline = new Outline();
        // getOutline is expected to fill the outline from the bounds set above.
        provider.getOutline(outline);
        Rect rect = new Rect();
        // getRect returns true only for a rect or rounded-rect outline, so an oval over square
        // bounds must come out as a round rect.
        assertTrue(outline.getRect(rect));
        assertEquals(new Rect(0, 0, 40, 40), rect);
        // A 40-pixel square gives a radius of half its side, 20.
        assertEquals(20f, outline.getRadius(), 0f);
    }

    /**
     * Writing leaves the position at the end. Resetting it to 0 lets the creator read from the
     * first byte, and returning the same parcel allows inline use.
     */
    static Parcel rewound(Parcel p) { p.setDataPosition(0); return p; }

    @Test
    public void savedStateCreatorReadsEachKind() {
        ClassLoader loader = getClass().getClassLoader();
        Parcel p = Parcel.obtain();
        // EMPTY_STATE is written with no super state.
        AbsSavedState.EMPTY_STATE.writeToParcel(p, 0);
        // Reading it back is expected to give the same singleton, not an equal copy.
        assertSame(AbsSavedState.EMPTY_STATE, new SavedStateCreator(0).createFromParcel(rewound(p)));
        Parcel withSuper = Parcel.obtain();
        withSuper.writeParcelable(new Bundle(), 0);
        // A non-null super state is expected to be rejected by the kind 0 creator when a class
        // loader is passed.
        assertThrows(IllegalStateException.class,
            () -> new SavedStateCreator(0).createFromParcel(rewound(withSuper), loader));

        Bundle state = new Bundle();
        state.putInt("n", 4);
        p = Parcel.obtain();
        // Parcel layout for kind 1: entry count 1, key 3, then the value as a parcelable.
        p.writeInt(1);
        p.writeInt(3);
        p.writeParcelable(state, 0);
        ParcelableSparseArray readArray = (ParcelableSparseArray) new SavedStateCreator(1).createFromParcel(rewound(p));
        assertEquals(4, ((Bundle) readArray.get(3)).getInt("n"));

        p = Parcel.obtain();
        // Parcel layout for kind 2: a null super state, then the bundle of extendable states.
        p.writeParcelable(null, 0);
        p.writeBundle(state);
        ExtendableSavedState extendable = (ExtendableSavedState) new SavedStateCreator(2).createFromParcel(rewound(p), loader);
        assertEquals(4, extendable.extendableStates.getInt("n"));
    }

    @Test
    public void serviceBindingWaiterOpensOnConnectAndNullBinding() throws Exception {
        ComponentName name = new ComponentName("p", "p.S");
        Binder binder = new Binder();
        ServiceBindingWaiter connected = new ServiceBindingWaiter();
        // The test expects connecting to count the latch down to zero and keep the binder.
        connected.onServiceConnected(name, binder);
        assertEquals(0, connected.getConnectedSignal().getCount());
        assertSame(binder, connected.getBinder());
        ServiceBindingWaiter nullBinding = new ServiceBindingWaiter();
        // A null binding also opens the latch, so a waiter is not left blocked, and leaves the
        // binder null.
        nullBinding.onNullBinding(name);
        assertEquals(0, nullBinding.getConnectedSignal().getCount());
        assertNull(nullBinding.getBinder());
    }

    @Test
    public void reminderWorkCreatesManagerOnce() {
        // The field is reset first. Otherwise an instance left by an earlier test would make the
        // next checks pass without doWork creating it.
        ReminderManager.instance = null;
        ReminderWork work = new ReminderWork(RuntimeEnvironment.getApplication(), new WorkerParameters());
        ListenableWorker.Result result = work.doWork();
        ReminderManager manager = ReminderManager.instance;
        assertNotNull(manager);
        // doWork is expected to succeed with the shared Data.EMPTY output.
        assertSame(Data.EMPTY, ((ListenableWorker.Result.Success) result).getOutputData());
        work.doWork();
        // A second run must reuse the existing manager rather than replace it.
        assertSame(manager, ReminderManager.instance);
    }

    @Test
    public void dataBinderMappersListDependencies() {
        List jpeg = new com.galrifen.jpegconverter.DataBinderMapperImpl().collectDependencies();
        // The jpegconverter mapper is expected to list the base adapters mapper and the commons
        // mapper, in that order.
        assertTrue(jpeg.size() == 2 && jpeg.get(0) instanceof DataBinderMapperImpl
            && jpeg.get(1) instanceof com.ht.commons.DataBinderMapperImpl);
        List ht = new com.ht.commons.DataBinderMapperImpl().collectDependencies();
        assertTrue(ht.size() == 1 && ht.get(0) instanceof DataBinderMapperImpl);
    }

    @Test
    public void customFontTextViewLoadsFontAndDrawsStroke() {
        CustomFontTextView view = new CustomFontTextView(RuntimeEnvironment.getApplication(), null, 0);
        // The typeface held before any font path is set, used to show that the next call replaces
        // it.
        Typeface before = view.currentTypeface;
        view.normalFontPath = "fonts/Neuron_Heavy.ttf";
        // With normalFontPath set to an asset, a NORMAL style request is expected to load that
        // font and hand it to TextView.
        view.setTypeface(null, Typeface.NORMAL);
        assertNotSame(before, view.currentTypeface);
        assertSame(view.currentTypeface, view.getTypeface());

        view.setText("Hello");
        view.setPadding(10, 0, 10, 0);
        view.layout(0, 0, 200, 50);
        view.onDraw(new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888)));
        // Stroke width is still unset, so drawing is expected not to create a stroke paint.
        assertNull(view.strokePaint);

        view.strokeWidth = 3f;
        view.strokeColor = Color.RED;
        int[] gravities = {Gravity.LEFT, Gravity.RIGHT, Gravity.CENTER_HORIZONTAL};
        for (int gravity : gravities) {
            view.setGravity(gravity);
            Canvas canvas = new Canvas(Bitmap.createBitmap(200, 50, Bitmap.Config.ARGB_8888));
            view.onDraw(canvas);
            // Event 0 is the first text drawn on this fresh canvas, which the test expects to be
            // the stroke pass.
            ShadowCanvas.TextHistoryEvent stroke = shadowOf(canvas).getDrawnTextEvent(0);
            // Content width is 200 minus 10 padding on each side, so 180. For example, text 30
            // wide leaves 150 free, giving x = 10 for LEFT, 160 for RIGHT and 85 for
            // CENTER_HORIZONTAL.
            float free = 180 - view.strokePaint.measureText("Hello");
            float x = gravity == Gravity.LEFT ? 10 : gravity == Gravity.RIGHT ? 10 + free : 10 + free / 2;
            assertEquals(x, stroke.x, 0.01f);
            assertEquals(Color.RED, stroke.paint.getColor());
            assertEquals(3f, stroke.paint.getStrokeWidth(), 0f);
        }
    }
}
