// Stand-in for the Play Store's in-app billing service interface (IInAppBillingService) as the billing client calls it.
package billing;

import android.os.Bundle;
import android.os.IInterface;

public interface BillingService extends IInterface {

    String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    /** isBillingSupported: 0 when the store serves this API level for the product type. */
    int zzq(int apiVersion, String packageName, String type);

    /** isBillingSupported with extra parameters. */
    int zzc(int apiVersion, String packageName, String type, Bundle extraParams);

    /** Product details of the ids in query's "ITEM_ID_LIST": "RESPONSE_CODE" and a "DETAILS_LIST" of JSON strings. */
    Bundle getProductDetails(int apiVersion, String packageName, String type, Bundle query);

    /** Acknowledges the purchase with this token: "RESPONSE_CODE" and "DEBUG_MESSAGE". */
    Bundle acknowledgePurchase(int apiVersion, String packageName, String purchaseToken, Bundle extraParams);
}
