package app.adapter;

import android.widget.Toast;

import billing.BillingClientImpl;
import billing.BillingConstants;
import billing.BillingResult;

import billingutil.BillingResultFactory;

/**
 * Work the billing code posts. Kind 15 shows a message as a Toast kept in the application's toast
 * field; kind 11 runs when an acknowledge took too long and reports the timeout.
 */
public final class BillingNoticeTask implements Runnable {

    private final int kind;
    private final Object target;
    private final Object extra;

    public BillingNoticeTask(int kind, BillingApplication app, String message) {
        this.kind = kind;
        this.target = app;
        this.extra = message;
    }

    public BillingNoticeTask(BillingClientImpl client, ViewAdapter listener, int kind) {
        this.kind = kind;
        this.target = client;
        this.extra = listener;
    }

    @Override
    public void run() {
        if (kind == 11) {
            BillingResult result = BillingConstants.SERVICE_TIMEOUT;
            ((BillingClientImpl) target).reporter.logFailure(BillingResultFactory.create(24, 3, result));
            ViewAdapter.logAcknowledgePurchase(result);
        } else {
            BillingApplication app = (BillingApplication) target;
            // Only the latest message stays on screen.
            if (app.toast != null) {
                app.toast.cancel();
            }
            app.toast = Toast.makeText(app, (String) extra, Toast.LENGTH_LONG);
            app.toast.show();
        }
    }
}
