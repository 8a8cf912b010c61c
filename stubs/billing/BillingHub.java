// Stand-in for the Play Billing library's event reporter and purchase-receiver holder.
package billing;

import android.content.Context;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzff;

import java.util.ArrayList;

public final class BillingHub {

    public final Context context;
    public final BillingBroadcastReceiver receiver;
    /** Every event reported, in order. */
    public final ArrayList<zzff> events = new ArrayList<>();

    public BillingHub(Context context, BillingBroadcastReceiver receiver) {
        this.context = context;
        this.receiver = receiver;
    }

    /** A success event. */
    public synchronized void logSuccess(zzff event) {
        events.add(event);
        zzb.zzi("BillingLogger", "api success: " + event);
    }

    /** A failure event. */
    public synchronized void logFailure(zzff event) {
        events.add(event);
        zzb.zzj("BillingLogger", "api failure: " + event);
    }
}
