// Stand-in for the Play Billing library's internal API event builder (zzff.zzv()).
package com.google.android.gms.internal.play_billing;

import billing.BillingResult;

public final class zzfe {

    public int operation;
    public int reason;
    public BillingResult result;

    public zzfe zzj(int operation) {
        this.operation = operation;
        return this;
    }

    public zzff zzc() {
        return new zzff(operation, reason, result);
    }
}
