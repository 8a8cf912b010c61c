// Stand-in for the Play Billing library's failure-event helper: builds the event a reporter records.
package billingutil;

import billing.BillingResult;

import com.google.android.gms.internal.play_billing.zzfe;
import com.google.android.gms.internal.play_billing.zzff;

public final class BillingResultFactory {

    public static zzff create(int reason, int operation, BillingResult result) {
        zzfe builder = zzff.zzv().zzj(operation);
        builder.reason = reason;
        builder.result = result;
        return builder.zzc();
    }
}
