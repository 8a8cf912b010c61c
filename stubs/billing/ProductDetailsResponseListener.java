// Stand-in for the Play Billing library's ProductDetailsResponseListener.
package billing;

import java.util.ArrayList;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult billingResult, ArrayList list);
}
