// Stand-in for the Play Billing library's purchases-updated receiver: hands the store's PURCHASES_UPDATED broadcast to the app's listener.
package billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.adapter.InAppBillingListener;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;

import org.json.JSONException;

public final class BillingBroadcastReceiver extends BroadcastReceiver {

    public boolean registered;
    /** The holder whose receiver is this receiver. */
    public BillingHub hub;
    private final InAppBillingListener listener;

    public BillingBroadcastReceiver(InAppBillingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!"com.android.vending.billing.PURCHASES_UPDATED".equals(intent.getAction())) {
            zzb.zzj("BillingBroadcastManager", "No listener for " + intent.getAction());
            return;
        }
        BillingResult result = new BillingResult(intent.getIntExtra("RESPONSE_CODE", 6), intent.getStringExtra("DEBUG_MESSAGE"));
        ArrayList<String> data = intent.getStringArrayListExtra("INAPP_PURCHASE_DATA_LIST");
        ArrayList<Purchase> purchases = null;
        if (data != null) {
            purchases = new ArrayList<>();
            for (String json : data) {
                try {
                    purchases.add(new Purchase(json));
                } catch (JSONException e) {
                    zzb.zzk("BillingBroadcastManager", "Got an exception trying to decode the purchase!", e);
                }
            }
        }
        listener.onPurchasesUpdated(result, purchases);
    }
}
