/*
 * Robolectric tests for ViewAdapter, which takes a different role depending on what it is built
 * from. A Bundle makes it a notification-parameter reader, and a view plus an int makes it a
 * window-insets listener. A WebView provider factory makes it a factory wrapper, and an
 * ActionMenuView makes it a menu callback. A reflected Field gives a type number, and a
 * CrashlyticsController makes it an uncaught-exception handler. Where ViewAdapter reports problems
 * through logs instead of exceptions, the tests read them back from ShadowLog.
 */
package va;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Insets;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.MenuViewItemClickListener;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowInsetsCompat;
import app.adapter.ViewAdapter;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.internal.ScrimInsetsFrameLayout;
import com.google.firebase.crashlytics.internal.common.CrashlyticsController;
import com.google.firebase.crashlytics.internal.common.Utils;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ViewAdapterRolesTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    private static boolean logged(String tag, String text) {
        // True if any log line for the tag contains the text anywhere in its message.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    @Test
    public void notificationParams() {
        Bundle b = new Bundle();
        // Stored under the long prefix but read below through gcm.n, so the two prefixes are
        // expected to name the same key.
        b.putString("gcm.notification.title", "Hi");
        b.putString("gcm.n.on", "TRUE");
        b.putString("gcm.n.count", "12");
        b.putString("gcm.n.bad", "1.5");
        b.putString("gcm.n.list", "[1,2]");
        b.putString("gcm.n.e", "1");
        b.putString("google.c.a.id", "7");
        b.putString("from", "me");
        b.putString("m_loc_key", "fileSizeSuffix");
        b.putString("m_loc_args", "[\"3\",\"MB\"]");
        b.putString("a_loc_key", "fileSizeSuffix");
        b.putString("a_loc_args", "[\"3\"]");
        b.putString("z_loc_key", "no_such_string");
        ViewAdapter p = new ViewAdapter(b);
        // Reading through the short prefix finds the value stored under the long one.
        assertEquals("Hi", p.getValue("gcm.n.title"));
        assertTrue(p.getBoolean("gcm.n.on"));
        // A value that is not a boolean word gives false rather than an error.
        assertFalse(p.getBoolean("gcm.n.title"));
        assertEquals(Integer.valueOf(12), p.getInteger("gcm.n.count"));
        assertNull(p.getInteger("gcm.n.bad"));
        // A value that is not an int gives null and a log line naming the key without its prefix.
        assertTrue(logged("NotificationParams", "Couldn't parse value of bad(1.5) into an int"));
        assertEquals(2, p.getJsonArray("gcm.n.list").length());
        Resources res = ctx.getResources();
        assertEquals("Hi", p.getLocalizedMessage(res, "android", "gcm.n.title"));
        // The m key is the name of a resource in the android package. Formatting it with the two
        // args is expected to give "3 MB".
        assertEquals("3 MB", p.getLocalizedMessage(res, "android", "m"));
        // a passes one argument fewer than m, and the test expects null.
        assertNull(p.getLocalizedMessage(res, "android", "a"));
        // A key with no matching resource also gives null.
        assertNull(p.getLocalizedMessage(res, "android", "z"));
        // Only keys that are neither notification fields nor localization keys are expected to
        // remain.
        assertEquals(new HashSet<>(Arrays.asList("google.c.a.id", "from")), p.filterBundle().keySet());
        // Expected true for b and false for an empty bundle.
        assertTrue(ViewAdapter.hasNotificationFlag(b));
        assertFalse(ViewAdapter.hasNotificationFlag(new Bundle()));
        assertEquals("title", ViewAdapter.stripNotificationPrefix("gcm.n.title"));
        assertEquals("from", ViewAdapter.stripNotificationPrefix("from"));
    }

    @Test
    public void windowInsets() {
        WindowInsetsCompat insets = new WindowInsetsCompat(Insets.of(1, 2, 3, 4));
        CollapsingToolbarLayout toolbar = new CollapsingToolbarLayout(ctx);
        toolbar.setFitsSystemWindows(true);
        toolbar.layout(0, 0, 10, 10);
        // The listener is expected to hand back insets with the system-window part consumed.
        assertSame(Insets.NONE, new ViewAdapter(toolbar, 9).onApplyWindowInsets(toolbar, insets).impl.getSystemWindowInsets());
        assertSame(insets, toolbar.lastInsets);
        // The layout keeps the new insets and asks for a new layout.
        assertTrue(toolbar.isLayoutRequested());

        ScrimInsetsFrameLayout scrim = new ScrimInsetsFrameLayout(ctx);
        ViewAdapter other = new ViewAdapter(scrim, 3);
        assertSame(Insets.NONE, other.onApplyWindowInsets(scrim, insets).impl.getSystemWindowInsets());
        // The insets rect takes left, top, right and bottom from the insets.
        assertEquals(new Rect(1, 2, 3, 4), scrim.insets);
        // With no foreground drawable there is nothing to draw, so drawing stays off.
        assertTrue(scrim.willNotDraw());
        scrim.insetForeground = new ColorDrawable();
        other.onApplyWindowInsets(scrim, insets);
        // Once a foreground exists, applying insets again is expected to turn drawing on.
        assertFalse(scrim.willNotDraw());
    }

    @Test
    public void webViewProviderFactory() {
        List<String> calls = new ArrayList<>();
        InvocationHandler handler = (proxy, method, args) -> {
            calls.add(method.getName());
            // Every call through the handler is recorded, so the test can see which methods went
            // through it.
            return "from handler";
        };
        ViewAdapter factory = new ViewAdapter(new WebViewProviderFactoryBoundaryInterface() {
            public String[] getSupportedFeatures() {
                return new String[] {"VISUAL_STATE_CALLBACK"};
            }

            public InvocationHandler createWebView(WebView webView) {
                return handler;
            }

            public InvocationHandler getStatics() {
                return handler;
            }
        }, 0);
        assertArrayEquals(new String[] {"VISUAL_STATE_CALLBACK"}, factory.getWebViewFeatures());
        // The returned object's toString is expected to go through the handler, so the factory
        // wraps handlers in proxies.
        assertEquals("from handler", factory.createWebView(new WebView(ctx)).toString());
        assertEquals("from handler", factory.getStatics().toString());
        // Exactly two calls reached the handler, one from each toString above.
        assertEquals(Arrays.asList("toString", "toString"), calls);
    }

    /**
     * Private and unused except as the target of the reflected Field below.
     */
    private int hidden;

    @Test
    @SuppressWarnings("deprecation")
    public void menuCallbacksFontStyleAndField() throws Exception {
        ActionMenuView menuView = new ActionMenuView(ctx);
        List<MenuBuilder> opened = new ArrayList<>();
        menuView.menuBuilderCallback = new MenuBuilder.Callback() {
            public void onMenuModeChange(MenuBuilder menu) {
                opened.add(menu);
            }

            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                return true;
            }
        };
        ViewAdapter menus = new ViewAdapter(menuView, 0);
        MenuBuilder menu = new MenuBuilder();
        // Menu-mode changes are expected to reach the view's menu builder callback.
        menus.onMenuModeChange(menu);
        assertEquals(Arrays.asList(menu), opened);
        Toolbar toolbar = new Toolbar(ctx);
        menuView.onMenuItemClickListener = new MenuViewItemClickListener(toolbar);
        // The toolbar has no item-click listener yet, so selection is expected to report false.
        assertFalse(menus.onMenuItemSelected(menu, null));
        List<MenuItem> clicked = new ArrayList<>();
        toolbar.onMenuItemClickListener = clicked::add;
        MenuItem item = new RoboMenuItem(7);
        // With a toolbar listener in place, the item is passed to it and its true result is
        // returned.
        assertTrue(menus.onMenuItemSelected(menu, item));
        assertEquals(Arrays.asList(item), clicked);
        menuView.onMenuItemClickListener = new MenuViewItemClickListener("no toolbar");
        // A listener holding something other than a Toolbar is expected to fail the cast, not be
        // ignored.
        assertThrows(ClassCastException.class, () -> menus.onMenuItemSelected(menu, null));

        Field field = getClass().getDeclaredField("hidden");
        // The test expects 11 for this field and, as a side effect, that the field is made
        // accessible.
        assertEquals(11, new ViewAdapter(field, 5).getType());
        assertTrue(field.isAccessible());
    }

    @Test
    public void crashHandlingLogsInsteadOfThrowing() {
        // A short timeout makes waiting for settings that never complete end after 200 ms.
        Utils.timeoutMillis = 200;
        CrashlyticsController controller = new CrashlyticsController();
        ViewAdapter handler = new ViewAdapter(controller, 0);
        // The exception is expected to be recorded as a fatal event even though settings time out,
        // with the timeout logged instead of thrown.
        handler.handleUncaughtException(new SettingsProvider(), Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(controller.fatalEvents.get(0).contains("IllegalStateException: boom"));
        assertTrue(logged("FirebaseCrashlytics", "Timed out while fetching settings"));

        SettingsProvider failing = new SettingsProvider();
        // This settings future fails instead of hanging, covering the error path.
        failing.getSettingsAsync().completeExceptionally(new IllegalArgumentException("bad settings"));
        handler.handleUncaughtException(failing, Thread.currentThread(), new RuntimeException("again"));
        // The second crash is still recorded.
        assertEquals(2, controller.fatalEvents.size());
        assertTrue(logged("FirebaseCrashlytics", "Error handling uncaught exception"));
    }
}
