/*
 * Receives purchase updates and one-time product details for the shared BillingApplication.
 * onPurchasesUpdated acknowledges any non-pending, unacknowledged purchase through the billing
 * client, logging a failure result when the client is disconnected, the token is empty,
 * acknowledgement is unsupported or the async task can't be scheduled. It then gathers product
 * ids, and the first one that matches a known purchased SKU triggers a success notice, analytics
 * events, a preference flag and a premium broadcast. onProductDetailsResponse rebuilds
 * app.inAppProductDetails and broadcasts a refresh when it holds any entries.
 */
package app.adapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import billing.AcknowledgePurchaseParams;
import billing.BillingClientImpl;
import billing.BillingConstants;
import billing.BillingResult;
import billing.BillingTask;
import billing.OneTimePurchaseOfferDetails;
import billing.ProductDetails;
import billing.ProductDetailsResponseListener;
import billingutil.BillingResultFactory;

import org.json.JSONArray;

public final class InAppBillingListener implements ProductDetailsResponseListener {

    /**
     * Shared with SubsBillingListener; this class reads billingClient and the purchased SKU
     * vectors and writes inAppProductDetails.
     */
    public final BillingApplication app;

    public InAppBillingListener(BillingApplication app) {
        this.app = app;
    }

    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        com.facebook.appevents.InternalLogger.d("onPurchasesUpdated: " + billingResult.responseCode + " " + billingResult.debugMessage);
        // Any non-zero response code or a null list ends the call with no acknowledgement, no
        // events and no broadcast.
        if (billingResult.responseCode != 0 || purchases == null) {
            return;
        }

        Vector<String> skus = new Vector<>();
        for (Purchase purchase : purchases) {
            // purchase state 4 is pending
            if (purchase.c.optInt("purchaseState", 1)
                != 4) {
                // A missing acknowledged field defaults to true, so acknowledgement is skipped for
                // it.
                if (!purchase.c.optBoolean("acknowledged", true)) {
                    // Acknowledge the purchase.
                    String purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                    if (purchaseToken == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    AcknowledgePurchaseParams acknowledgePurchaseParams = new AcknowledgePurchaseParams();
                    acknowledgePurchaseParams.purchaseToken = purchaseToken;
                    BillingClientImpl client = app.billingClient;
                    ViewAdapter listener = new ViewAdapter(app, 17);
                    // The checks run in order and only the first failing one reports; each failure
                    // branch passes its own first code to the reporter and logs the result, and
                    // none of them stops the product-id collection below.
                    if (!client.isConnected()) {
                        BillingResult result = BillingConstants.CLIENT_NOT_READY;
                        client.reporter.logFailure(BillingResultFactory.create(2, 3, result));
                        ViewAdapter.logAcknowledgePurchase(result);
                    } else if (TextUtils.isEmpty(acknowledgePurchaseParams.purchaseToken)) {
                        zzb.zzj("BillingClient", "Please provide a valid purchase token.");
                        BillingResult result = BillingConstants.INVALID_PURCHASE_TOKEN;
                        client.reporter.logFailure(BillingResultFactory.create(26, 3, result));
                        ViewAdapter.logAcknowledgePurchase(result);
                    } else if (!client.acknowledgeSupported) {
                        BillingResult result = BillingConstants.UNSUPPORTED;
                        client.reporter.logFailure(BillingResultFactory.create(27, 3, result));
                        ViewAdapter.logAcknowledgePurchase(result);
                    } else if (client.executeAsync(new BillingTask(client, acknowledgePurchaseParams, listener, 1),
                        new BillingNoticeTask(client, listener, 11), client.getResultHandler()) == null) {
                        BillingResult result = client.getAsyncFailureResult();
                        client.reporter.logFailure(BillingResultFactory.create(25, 3, result));
                        ViewAdapter.logAcknowledgePurchase(result);
                    }
                }
                // Collect the purchased product ids.
                List<String> products = new ArrayList<>();
                // A productIds array takes precedence over a single productId; with neither key
                // present the purchase adds no ids.
                if (purchase.c.has("productIds")) {
                    JSONArray array = purchase.c
                        .optJSONArray("productIds");
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++)
                            products.add(array.optString(i));
                    }
                } else if (purchase.c.has("productId")) {
                    products.add(purchase.c.optString("productId"));
                }

                skus.addAll(products);
            }
        }

        // Each id is matched ignoring case, first against in-app SKUs and then against
        // subscription SKUs; for example, "Premium_Month" matches "premium_month".
        for (String sku : skus) {
            if (sku == null && sku.isEmpty())
                continue;
            boolean matched = false;
            for (String purchaseSku : app.purchasedInAppSkus) {
                if (sku.equalsIgnoreCase(purchaseSku)) {
                    matched = true;
                    break;
                }
            }
            if (!matched) {
                for (String purchaseSku : app.purchasedSubSkus) {
                    if (sku.equalsIgnoreCase(purchaseSku)) {
                        matched = true;
                        break;
                    }
                }
            }
            if (!matched) {
                continue;
            }

            // Posting to the main looper puts the notice on the UI thread, whatever thread
            // delivered this callback.
            new Handler(Looper.getMainLooper())
                .post(new BillingNoticeTask(15, app, "Product is purchased successfully"));
            Analytics.logEventPairs("Purchased_Success", "SKU", sku);

            // When the wrapped preferences are null, the flag is not stored, but the broadcast and
            // the event below still happen.
            SharedPreferences preferences = (SharedPreferences) ViewAdapter.getInstance().wrapped;
            if (preferences != null) {
                preferences
                    .edit()
                    .putBoolean("xqxvsdf", true)
                    .apply();
            }
            BillingApplication.appContext.sendBroadcast(new Intent("app_premium_bought"));
            Analytics.logEventPairs("User_Did_Bought_Premium");
            // The return ends the loop, so only the first matching id triggers the notice, flag
            // and broadcast.
            return;
        }
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, ArrayList list) {
        com.facebook.appevents.InternalLogger.d("IAP INAPP onProductDetailsResponse: " + billingResult.responseCode + " " + billingResult.debugMessage + " "
            + list.size());
        // Clearing first means that products missing from this response also drop out of the map.
        app.inAppProductDetails.clear();
        for (ProductDetails pd : (ArrayList<ProductDetails>) list) {
            // Entries are keyed by productId, so a repeated id keeps the last details.
            app.inAppProductDetails.put(pd.productId, pd);
            ArrayList offers = pd.oneTimePurchaseOfferDetailsList;
            OneTimePurchaseOfferDetails offer = offers != null && !offers.isEmpty()
                ? (OneTimePurchaseOfferDetails) offers.get(0) : null;
            com.facebook.appevents.InternalLogger.d("----IAP INAPP onProductDetailsResponse: " + offer.formattedPrice);
        }

        // An empty response leaves the map empty and sends no broadcast.
        if (app.inAppProductDetails.size() > 0) {
            Boolean ready = Analytics.ready;
            BillingApplication.appContext.sendBroadcast(new Intent("premium_product_details_inapp_refresh_broadcast"));
            Analytics.logEventPairs("Product_Details_Inapp_Refresh");
        }
    }
}
