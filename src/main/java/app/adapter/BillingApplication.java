/*
 * Base application that holds the billing state the listeners share: the billing client,
 * product-details maps keyed by product id, queues of SKUs to query, known purchased SKUs and UI
 * handles. onCreate stores the application context in a static field, which InAppBillingListener
 * and SubsBillingListener use to send broadcasts.
 */
package app.adapter;

import android.content.Context;
import android.widget.Toast;

import base.BaseApplication;
import billing.BillingClientImpl;
import dialog.AppDialog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Vector;

public abstract class BillingApplication extends BaseApplication {

    // ----------------------------------------------------------------
    // Purchase client and product (SKU) details.

    public BillingClientImpl billingClient;

    /**
     * InAppBillingListener clears this and refills it by productId on each one-time product
     * response.
     */
    public HashMap inAppProductDetails;

    /**
     * SubsBillingListener clears this and refills it by productId on each subscription response.
     */
    public HashMap subsProductDetails;

    /**
     * SubsBillingListener.onBillingSetupFinished uses these queues as query product lists; an
     * empty queue means no query is sent.
     */
    public LinkedList subsSkuQueue;
    public LinkedList inAppSkuQueue;
    /**
     * onPurchasesUpdated compares purchased product ids against both vectors, ignoring case.
     */
    public Vector<String> purchasedSubSkus;
    public Vector<String> purchasedInAppSkus;

    // ----------------------------------------------------------------
    // Listener of billing process.

    public InAppBillingListener inAppListener;

    // ----------------------------------------------------------------
    // Pop up to user.

    public Toast toast;

    public AppDialog dialog;

    // ----------------------------------------------------------------
    // Application

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else can use it; code that reads appContext before onCreate runs
        // sees null.
        appContext = getApplicationContext();
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
    }
}
