// Stand-in for the Play Billing library's AcknowledgePurchaseParams: the token of the purchase to acknowledge.
package billing;

public final class AcknowledgePurchaseParams {

    public String purchaseToken;
}
