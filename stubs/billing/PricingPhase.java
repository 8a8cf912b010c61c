// Stand-in for the Play Billing library's ProductDetails.PricingPhase.
package billing;

import org.json.JSONObject;

public final class PricingPhase {

    public final String formattedPrice;

    PricingPhase(JSONObject json) {
        formattedPrice = json.optString("formattedPrice");
    }
}
