// Stand-in for the Play Billing library's internal API event: operation, reason and the result it ended with.
package com.google.android.gms.internal.play_billing;

import billing.BillingResult;

public final class zzff {

    /** Operation: 3 acknowledge, 6 setup, 7 product details. */
    public final int operation;
    /** Why the operation failed; 0 for a success event. */
    public final int reason;
    /** Null for a success event. */
    public final BillingResult result;

    zzff(int operation, int reason, BillingResult result) {
        this.operation = operation;
        this.reason = reason;
        this.result = result;
    }

    public static zzfe zzv() {
        return new zzfe();
    }

    @Override
    public String toString() {
        return "operation " + operation + (result == null ? " ok" : " reason " + reason + " " + result);
    }
}
