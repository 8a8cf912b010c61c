// Stand-in for the Play Store's billing service: a Binder holding the store's own products and purchases, none unless a caller adds them.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import billing.BillingService;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InAppBillingService extends Binder implements BillingService {

    /** Highest API level served for "inapp" and for "subs" products; 3 is the lowest there is. */
    public final int inAppLevel;
    public final int subsLevel;
    public final LinkedHashMap<String, JSONObject> products = new LinkedHashMap<>();
    public final ArrayList<JSONObject> purchases = new ArrayList<>();

    public InAppBillingService(int inAppLevel, int subsLevel) {
        this.inAppLevel = inAppLevel;
        this.subsLevel = subsLevel;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public int zzq(int apiVersion, String packageName, String type) {
        int level = "subs".equals(type) ? subsLevel : inAppLevel;
        return apiVersion >= 3 && apiVersion <= level ? 0 : 3;
    }

    @Override
    public int zzc(int apiVersion, String packageName, String type, Bundle extraParams) {
        return zzq(apiVersion, packageName, type);
    }

    @Override
    public synchronized Bundle getProductDetails(int apiVersion, String packageName, String type, Bundle query) {
        Bundle response = new Bundle();
        int code = zzq(apiVersion, packageName, type);
        response.putInt("RESPONSE_CODE", code);
        if (code != 0) {
            response.putString("DEBUG_MESSAGE", "API version " + apiVersion + " is not supported for " + type + ".");
            return response;
        }
        ArrayList<String> details = new ArrayList<>();
        for (String id : query.getStringArrayList("ITEM_ID_LIST")) {
            JSONObject product = products.get(id);
            if (product != null && type.equals(product.optString("type"))) {
                details.add(product.toString());
            }
        }
        response.putStringArrayList("DETAILS_LIST", details);
        return response;
    }

    @Override
    public synchronized Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", 8);
        response.putString("DEBUG_MESSAGE", "Item not owned.");
        for (JSONObject purchase : purchases) {
            if (purchaseToken.equals(purchase.optString("purchaseToken")) && packageName.equals(purchase.optString("packageName"))) {
                try {
                    purchase.put("acknowledged", true);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
                response.putInt("RESPONSE_CODE", 0);
                response.putString("DEBUG_MESSAGE", "");
            }
        }
        return response;
    }

    /** Puts a one-time ("inapp") product or a subscription ("subs") at this price into the store's catalogue. */
    public synchronized void addProduct(String productId, String type, String formattedPrice) throws JSONException {
        JSONObject price = new JSONObject().put("formattedPrice", formattedPrice);
        JSONObject product = new JSONObject().put("productId", productId).put("type", type);
        if ("subs".equals(type)) {
            product.put("subscriptionOfferDetails", new JSONArray().put(new JSONObject().put("pricingPhases", new JSONArray().put(price))));
        } else {
            product.put("oneTimePurchaseOfferDetails", price);
        }
        products.put(productId, product);
    }

    /**
     * A purchase of one of the store's products made by app's user: recorded unacknowledged, in this state
     * (4 pending, otherwise purchased), and announced to the app with a PURCHASES_UPDATED broadcast.
     */
    public synchronized JSONObject purchase(Context app, String productId, int purchaseState) throws JSONException {
        if (!products.containsKey(productId)) {
            throw new IllegalArgumentException("Item unavailable: " + productId);
        }
        JSONObject purchase = new JSONObject()
            .put("productId", productId)
            .put("packageName", app.getPackageName())
            .put("purchaseState", purchaseState)
            .put("purchaseToken", app.getPackageName() + "." + productId + "." + (purchases.size() + 1))
            .put("acknowledged", false);
        purchases.add(purchase);
        ArrayList<String> data = new ArrayList<>();
        data.add(purchase.toString());
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED")
            .setPackage(app.getPackageName())
            .putExtra("RESPONSE_CODE", 0)
            .putStringArrayListExtra("INAPP_PURCHASE_DATA_LIST", data));
        return purchase;
    }
}
