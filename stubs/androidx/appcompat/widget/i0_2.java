// Stand-in for the Play Billing library's event reporter and purchase-receiver holder.
package androidx.appcompat.widget;

import android.content.Context;

import billing.BillingBroadcastReceiver;

import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzff;

import java.util.ArrayList;

public final class i0_2 {

    public final Object c;
    public final Object d;
    /** Every event reported, in order. */
    public final ArrayList<zzff> events = new ArrayList<>();

    public i0_2(Context context, BillingBroadcastReceiver receiver) {
        c = context;
        d = receiver;
    }

    /** A success event. */
    public synchronized void m(zzff event) {
        events.add(event);
        zzb.zzi("BillingLogger", "api success: " + event);
    }

    /** A failure event. */
    public synchronized void l(zzff event) {
        events.add(event);
        zzb.zzj("BillingLogger", "api failure: " + event);
    }
}
