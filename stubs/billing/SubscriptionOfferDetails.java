// Stand-in for the Play Billing library's ProductDetails.SubscriptionOfferDetails and its PricingPhases.
package billing;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SubscriptionOfferDetails {

    public final PricingPhases pricingPhases;

    SubscriptionOfferDetails(JSONObject json) {
        pricingPhases = new PricingPhases(json.optJSONArray("pricingPhases"));
    }

    public static final class PricingPhases {

        public final ArrayList<PricingPhase> pricingPhaseList = new ArrayList<>();

        PricingPhases(JSONArray phases) {
            for (int i = 0; phases != null && i < phases.length(); i++) {
                pricingPhaseList.add(new PricingPhase(phases.optJSONObject(i)));
            }
        }
    }
}
