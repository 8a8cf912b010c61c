/*
 * Continues billing startup and handles subscription product details. After a successful setup it
 * queries details for the queued subscription SKUs and the queued in-app SKUs. The subscription
 * reply goes to a new SubsBillingListener and the in-app reply to an InAppBillingListener, and
 * both write into the shared BillingApplication. A failed setup posts the result's debug message
 * to the main thread instead.
 */
package app.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import billing.BillingResult;
import billing.PricingPhase;
import billing.ProductDetails;
import billing.ProductDetailsQuery;
import billing.ProductDetailsResponseListener;
import billing.SubscriptionOfferDetails;
import query.ProductQueryBuilder;

public final class SubsBillingListener implements ProductDetailsResponseListener {

    public final BillingApplication app;

    public SubsBillingListener(BillingApplication app) {
        this.app = app;
    }

    public final void onBillingSetupFinished(BillingResult result) {
        // A response code of 0 is treated as success; any other code shows result.debugMessage
        // through a BillingNoticeTask.
        if (result.responseCode == 0) {
            LinkedList queue = app.subsSkuQueue;
            // An empty queue skips the query, so the matching details map keeps whatever it
            // already held.
            if (!queue.isEmpty()) {
                ProductQueryBuilder builder = new ProductQueryBuilder();
                builder.setProductList(queue);
                ProductDetailsQuery query = new ProductDetailsQuery(builder);
                // A new listener instance is used for each query; all state lives in app, so the
                // instances are interchangeable.
                app.billingClient.queryProductDetailsAsync(query, new SubsBillingListener(app));
            }
            queue = app.inAppSkuQueue;
            if (!queue.isEmpty()) {
                ProductQueryBuilder builder = new ProductQueryBuilder();
                builder.setProductList(queue);
                ProductDetailsQuery query = new ProductDetailsQuery(builder);
                app.billingClient.queryProductDetailsAsync(query, new InAppBillingListener(app));
            }
        } else {
            new Handler(Looper.getMainLooper())
                .post(new BillingNoticeTask(15, app, result.debugMessage));
        }
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, ArrayList list) {
        com.facebook.appevents.InternalLogger.e("onProductDetails", "IAP SUBS onProductDetailsResponse: " + billingResult.responseCode + " " + billingResult.debugMessage + " " + list.size());
        // Clearing and refilling by productId drops subscriptions absent from this response, and a
        // repeated id keeps the last entry.
        app.subsProductDetails.clear();

        for (ProductDetails pd : (ArrayList<ProductDetails>) list) {
            app.subsProductDetails.put(pd.productId, pd);
            // The log line reads the first pricing phase of the first offer, so each subscription
            // product needs at least one offer with at least one phase.
            com.facebook.appevents.InternalLogger.d("----IAP SUBS onProductDetailsResponse: "
                + ((PricingPhase) ((List) ((SubscriptionOfferDetails) pd.subscriptionOfferDetails
                .get(0)).pricingPhases.pricingPhaseList).get(0)).formattedPrice);
        }

        // The refresh broadcast and event fire only when at least one subscription was returned.
        if (app.subsProductDetails.size() > 0) {
            Boolean ready = Analytics.ready;
            BillingApplication.appContext.sendBroadcast(new Intent("premium_product_details_subs_refresh_broadcast"));
            Analytics.logEventPairs("Product_Details_Subs_Refresh");
        }
    }
}
