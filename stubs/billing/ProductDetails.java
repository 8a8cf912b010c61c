// Stand-in for the Play Billing library's ProductDetails, read from the store's JSON for one product.
package billing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetails {

    public final String productId;
    /** Null for a subscription. */
    public final ArrayList oneTimePurchaseOfferDetailsList;
    /** Null for a one-time product. */
    public final ArrayList subscriptionOfferDetails;

    public ProductDetails(String json) throws JSONException {
        JSONObject details = new JSONObject(json);
        productId = details.getString("productId");
        JSONObject oneTime = details.optJSONObject("oneTimePurchaseOfferDetails");
        if (oneTime != null) {
            oneTimePurchaseOfferDetailsList = new ArrayList();
            oneTimePurchaseOfferDetailsList.add(new OneTimePurchaseOfferDetails(oneTime));
        } else {
            oneTimePurchaseOfferDetailsList = null;
        }
        JSONArray offers = details.optJSONArray("subscriptionOfferDetails");
        if (offers != null) {
            subscriptionOfferDetails = new ArrayList();
            for (int i = 0; i < offers.length(); i++) {
                subscriptionOfferDetails.add(new SubscriptionOfferDetails(offers.getJSONObject(i)));
            }
        } else {
            subscriptionOfferDetails = null;
        }
    }
}
