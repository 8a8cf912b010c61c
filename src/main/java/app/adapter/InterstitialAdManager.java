package app.adapter;

import com.ironsource.mediationsdk.IronSource;

/**
 * Loads IronSource interstitial ads when allowed.
 */

public final class InterstitialAdManager {

    public static InterstitialAdManager instance;

    public boolean enabled;

    public final void loadInterstitialIfNeeded() {
        if (Analytics.ready == null) {
            String installer = BillingApplication.appContext.getPackageManager()
                .getInstallerPackageName(BillingApplication.appContext.getPackageName());
            if (installer != null && installer.equals("com.android.vending")) {
                // If running from Google Play market
                Analytics.ready = true;
            } else {
                Analytics.ready = false;
            }
        }
        // Not installed from Google Play: only load when enabled
        if (!Analytics.ready && !enabled) {
            return;
        }
        if (!IronSource.isInterstitialReady()) {
            // skip if less than 15 seconds passed since lastLoadTimeMillis
            long interval = (System.currentTimeMillis() - lastLoadTimeMillis) / 1000;
            if (interval < 15) {
                return;
            }
            IronSource.loadInterstitial();
            com.facebook.appevents.InternalLogger.e("Interstitial", "start loading interstitial");
        }
    }

    /* After an interstitial closes, loads the next one if the rules allow. */
    public final void handleAdClosed() {
        loadInterstitialIfNeeded();
    }

    public static long lastLoadTimeMillis = System.currentTimeMillis() - 100000;
}
