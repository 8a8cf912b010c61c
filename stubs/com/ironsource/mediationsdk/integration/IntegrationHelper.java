// Stand-in for the ironSource SDK's IntegrationHelper: logs the check, there are no adapters to validate.
package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

public class IntegrationHelper {

    public static void validateIntegration(Activity activity) {
        Log.i("IntegrationHelper", "validateIntegration " + activity.getClass().getName() + ": no ad networks");
    }
}
