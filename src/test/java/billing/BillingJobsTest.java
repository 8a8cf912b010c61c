/*
 * Robolectric tests of the application's billing client against a fake store service. Each test
 * that needs a store installs InAppBillingService so that it resolves and binds, lets the
 * application connect, and then checks the connection state, the probed levels, the product detail
 * maps, the acknowledgements, and the broadcasts, toasts and logs that follow. Work runs both on
 * the main looper and on the client's executor, so settle drains the two before the checks are
 * made. With no store installed, setup reports the service as unavailable and a later acknowledge
 * fails as not ready.
 */
package billing;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import app.adapter.ViewAdapter;

import com.android.vending.billing.InAppBillingService;
import com.galrifen.jpegconverter.JpegApplication;
import com.google.android.gms.internal.play_billing.zzff;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {

    private JpegApplication app;

    @Before
    public void setUp() {
        app = (JpegApplication) RuntimeEnvironment.getApplication();
        ViewAdapter.instance = null; // preferences of this test's application
    }

    @Test
    public void appStartFindsNoStore() throws Exception {
        // The application created this client while starting, with no store installed, so setup
        // has already failed by the time the test runs.
        BillingClientImpl client = app.billingClient;
        assertEquals(0, client.connectionState);
        assertEvent(lastEvent(client), 6, 41, BillingConstants.UNAVAILABLE);
        settle();
        assertEquals("Billing service unavailable on device.", ShadowToast.getTextOfLatestToast());
        assertEquals(ShadowToast.getLatestToast(), app.toast);

        // Not connected: acknowledge gets CLIENT_NOT_READY.
        ArrayList<String> data = new ArrayList<>();
        data.add("{\"productId\":\"pro_life\",\"purchaseState\":0,\"purchaseToken\":\"t1\",\"acknowledged\":false}");
        // Sent as the store would send it, to this app's package, with one unacknowledged
        // purchase, so the client tries to acknowledge it while not connected.
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED").setPackage(app.getPackageName())
            .putExtra("RESPONSE_CODE", 0).putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", data));
        settle();
        assertEvent(lastEvent(client), 3, 2, BillingConstants.CLIENT_NOT_READY);
        assertTrue(logged("acknowledgePurchase: -1 Service not connected."));
    }

    @Test
    public void storeConnectsAndAnswersProductDetails() throws Exception {
        InAppBillingService store = installStore(20, 20);
        store.addProduct("pro_year", "subs", "$9.99");
        store.addProduct("pro_life", "inapp", "$19.99");
        app.subsSkuQueue.add(product("pro_year", "subs"));
        app.inAppSkuQueue.add(product("pro_life", "inapp"));
        // initialize runs again after the queues are filled, so that the new connection queries
        // both product lists.
        app.initialize();
        settle();

        BillingClientImpl client = app.billingClient;
        assertEquals(2, client.connectionState);
        assertTrue(client.isConnected());
        assertEquals(20, client.highestInAppLevel);
        assertNull(lastEvent(client).result); // the setup success event
        // Each product details map is keyed by product id and holds exactly the queued product.
        assertEquals(List.of("pro_year"), new ArrayList<>(app.subsProductDetails.keySet()));
        assertEquals(List.of("pro_life"), new ArrayList<>(app.inAppProductDetails.keySet()));
        assertTrue(logged("----IAP SUBS onProductDetailsResponse: $9.99"));
        assertTrue(logged("----IAP INAPP onProductDetailsResponse: $19.99"));
        List<String> sent = broadcasts();
        assertTrue(sent.contains("premium_product_details_subs_refresh_broadcast"));
        assertTrue(sent.contains("premium_product_details_inapp_refresh_broadcast"));
        assertTrue(logged("Product_Details_Subs_Refresh"));
        assertTrue(logged("Product_Details_Inapp_Refresh"));
    }

    @Test
    public void probeFindsHighestLevels() throws Exception {
        // The fake store takes an in-app level and a subscription level; here 17 is given for
        // in-app and 0 for subscriptions, yet the expected flags still report subscriptions and
        // acknowledge as supported.
        installStore(17, 0);
        app.initialize();
        settle();
        BillingClientImpl client = app.billingClient;
        assertEquals(2, client.connectionState);
        assertEquals(17, client.highestInAppLevel);
        assertFalse(client.supportsLevel20);
        assertTrue(client.supportsLevel17);
        assertTrue(client.supportsSubscriptions);
        assertTrue(client.acknowledgeSupported);
    }

    @Test
    public void storeRefusingEveryLevelFailsSetup() throws Exception {
        // A store that accepts no level makes setup fail and leaves no bound service.
        installStore(0, 0);
        app.initialize();
        settle();
        BillingClientImpl client = app.billingClient;
        assertEquals(0, client.connectionState);
        assertNull(client.service);
        assertEvent(lastEvent(client), 6, 36, BillingConstants.UNAVAILABLE);
        assertEquals("Billing service unavailable on device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseIsAcknowledgedAndUnlocksPremium() throws Exception {
        InAppBillingService store = installStore(20, 20);
        store.addProduct("pro_life", "inapp", "$19.99");
        store.addProduct("coins", "inapp", "$0.99");
        // pro_life is listed as purchased before connecting, so a completed purchase of it unlocks
        // premium; coins is not listed.
        app.purchasedInAppSkus.add("pro_life");
        app.initialize();
        settle();
        SharedPreferences prefs = (SharedPreferences) ViewAdapter.getInstance().wrapped;

        // The fake store returns the purchase JSON that it holds, so acknowledged can be read
        // after settling; a purchase in state 4 is expected to stay unacknowledged.
        JSONObject pending = store.purchase(app, "pro_life", 4);
        // An unlisted product in state 0 is still acknowledged, but it grants nothing.
        JSONObject unknown = store.purchase(app, "coins", 0);
        settle();
        assertFalse(pending.getBoolean("acknowledged"));
        assertTrue(unknown.getBoolean("acknowledged"));
        // The preference key is read as stored; it stays false until a listed purchase in state 0
        // is acknowledged.
        assertFalse(prefs.getBoolean("xqxvsdf", false));
        assertFalse(broadcasts().contains("app_premium_bought"));

        JSONObject bought = store.purchase(app, "pro_life", 0);
        settle();
        assertTrue(bought.getBoolean("acknowledged"));
        assertTrue(logged("acknowledgePurchase: 0 "));
        assertTrue(prefs.getBoolean("xqxvsdf", false));
        assertTrue(broadcasts().contains("app_premium_bought"));
        assertTrue(logged("Purchased_Success"));
        assertEquals("Product is purchased successfully", ShadowToast.getTextOfLatestToast());
    }

    /** Puts the store's billing service on the device: the package manager resolves it and binding gives its binder. */
    private InAppBillingService installStore(int inAppLevel, int subsLevel) {
        InAppBillingService store = new InAppBillingService(inAppLevel, subsLevel);
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = InAppBillingService.class.getName();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, info);
        ComponentName name = new ComponentName("com.android.vending", info.serviceInfo.name);
        // Binding is matched on the explicit component, so the bind intent is copied with the
        // component set, and binding it hands back the store object as the binder.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(bind).setComponent(name), name, store);
        return store;
    }

    /** Runs the main thread's and the billing worker's queued work until both are quiet. */
    private void settle() throws Exception {
        // Waiting up to 5 seconds on an empty task lets the executor reach everything queued ahead
        // of it; four rounds let work pass several times between the main thread and the worker.
        for (int i = 0; i < 4; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            app.billingClient.executor.submit(() -> null).get(5, SECONDS);
        }
    }

    private static ProductDetailsQuery.Product product(String id, String type) {
        return new ProductDetailsQuery.Product.Builder().setProductId(id).setProductType(type).build();
    }

    private static zzff lastEvent(BillingClientImpl client) {
        // The newest event recorded by the client's reporter; right after setup this is the setup
        // outcome.
        return client.reporter.events.get(client.reporter.events.size() - 1);
    }

    private static void assertEvent(zzff event, int operation, int reason, BillingResult result) {
        assertEquals(operation, event.operation);
        assertEquals(reason, event.reason);
        assertEquals(result, event.result);
    }

    private static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains(text));
    }

    private List<String> broadcasts() {
        return shadowOf(app).getBroadcastIntents().stream().map(Intent::getAction).collect(Collectors.toList());
    }
}
