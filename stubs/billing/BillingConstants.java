// Stand-in for the Play Billing library's table of fixed BillingResults.
package billing;

public final class BillingConstants {

    public static final BillingResult OK = new BillingResult(0, "");
    public static final BillingResult ALREADY_CONNECTING =
        new BillingResult(5, "Client is already in the process of connecting to billing service.");
    public static final BillingResult CLOSED =
        new BillingResult(5, "Client was already closed and can't be reused. Please create another instance.");
    public static final BillingResult UNAVAILABLE = new BillingResult(3, "Billing service unavailable on device.");
    public static final BillingResult CLIENT_NOT_READY = new BillingResult(-1, "Service not connected.");
    public static final BillingResult INVALID_PURCHASE_TOKEN = new BillingResult(5, "Invalid purchase token.");
    public static final BillingResult UNSUPPORTED =
        new BillingResult(-2, "Client does not support acknowledging purchases.");
    public static final BillingResult SERVICE_TIMEOUT = new BillingResult(-3, "Timeout communicating with service.");
    public static final BillingResult ERROR = new BillingResult(6, "An internal error occurred.");
}
