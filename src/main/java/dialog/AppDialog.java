package dialog;

import android.content.BroadcastReceiver;

/**
 * Receiver kept by the application while it runs (BillingApplication.dialog).
 */
public abstract class AppDialog extends BroadcastReceiver {
}
