// Stand-in for the Play Billing library's service connection: takes the store's binder and runs the setup probe.
package billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.adapter.SubsBillingListener;

import billingutil.BillingResultFactory;

import com.google.android.gms.internal.play_billing.zzb;

import tasks.DeferredTask;

public final class BillingConnectionTask implements ServiceConnection {

    public final Object lock = new Object();
    public final BillingClientImpl billingClient;
    private final SubsBillingListener listener;

    public BillingConnectionTask(BillingClientImpl billingClient, SubsBillingListener listener) {
        this.billingClient = billingClient;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        zzb.zzi("BillingClient", "Billing service connected.");
        // Null when the binder is not a billing service; the probe then fails.
        billingClient.service = (BillingService) binder.queryLocalInterface(BillingService.DESCRIPTOR);
        if (billingClient.executeAsync(new DeferredTask(this, 1), () -> {
                billingClient.connectionState = 0;
                billingClient.service = null;
                BillingResult result = BillingConstants.SERVICE_TIMEOUT;
                billingClient.reporter.logFailure(BillingResultFactory.create(24, 6, result));
                deferredNotifyResult(result);
            }, billingClient.getResultHandler()) == null) {
            BillingResult result = billingClient.getAsyncFailureResult();
            billingClient.reporter.logFailure(BillingResultFactory.create(25, 6, result));
            deferredNotifyResult(result);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        zzb.zzj("BillingClient", "Billing service disconnected.");
        synchronized (lock) {
            billingClient.service = null;
            billingClient.connectionState = 0;
        }
    }

    /** Hands the setup result to the listener on the main thread. */
    public void deferredNotifyResult(BillingResult result) {
        // Acknowledging purchases came with in-app API level 9.
        billingClient.acknowledgeSupported = billingClient.highestInAppLevel >= 9;
        billingClient.getResultHandler().post(() -> listener.onBillingSetupFinished(result));
    }
}
