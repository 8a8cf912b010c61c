// Stand-in for the Play Billing library's acknowledge call (kind 1): asks the store and reports its answer.
package billing;

import android.os.Bundle;

import app.adapter.ViewAdapter;

import billingutil.BillingResultFactory;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzff;

import java.util.concurrent.Callable;

public final class BillingTask implements Callable<Object> {

    private final BillingClientImpl client;
    private final AcknowledgePurchaseParams params;

    /** Kind 1, the acknowledge, is the only kind. Its result goes to ViewAdapter's static acknowledge handler, which listener stands for. */
    public BillingTask(BillingClientImpl client, AcknowledgePurchaseParams params, ViewAdapter listener, int kind) {
        this.client = client;
        this.params = params;
    }

    @Override
    public Object call() {
        BillingResult result;
        try {
            Bundle response = client.service.acknowledgePurchase(9, client.context.getPackageName(), params.purchaseToken, new Bundle());
            result = new BillingResult(response.getInt("RESPONSE_CODE"), response.getString("DEBUG_MESSAGE", ""));
            if (result.responseCode == 0) {
                client.reporter.logSuccess(zzff.zzv().zzj(3).zzc());
            } else {
                client.reporter.logFailure(BillingResultFactory.create(23, 3, result));
            }
        } catch (Exception e) {
            zzb.zzk("BillingClient", "Error acknowledge purchase!", e);
            result = BillingConstants.CLIENT_NOT_READY;
            client.reporter.logFailure(BillingResultFactory.create(28, 3, result));
        }
        BillingResult answer = result;
        client.getResultHandler().post(() -> ViewAdapter.logAcknowledgePurchase(answer));
        return null;
    }
}
