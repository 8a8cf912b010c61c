/*
 * Turns each LevelPlay banner callback into one analytics event named after it; the only callback
 * that touches the UI is onAdLoaded, which shows the banner container.
 */
package listeners;

import app.adapter.Analytics;

import android.view.View;

import com.ht.commons.v2.BSV2IronSourceActivity;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

/**
 * Logs each banner event; a loaded banner makes its container visible.
 */
public final class BannerListener implements LevelPlayBannerListener {

    public final BSV2IronSourceActivity activity;

    public BannerListener(BSV2IronSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AdInfo info) {
        // Showing the container here, too, means a banner shows once it loads, whichever call
        // started the load.
        activity.bannerContainer.setVisibility(View.VISIBLE);
        Analytics.logEventPairs("IronSource_BannerAdLoaded");
    }

    @Override
    public void onAdLoadFailed(IronSourceError error) {
        // A failed load leaves the container's visibility as it was; AdsJobsTest counts this event
        // to learn how many banner loads ran.
        Analytics.logEventPairs("IronSource_BannerAdLoadFailed");
    }

    @Override
    public void onAdClicked(AdInfo info) {
        Analytics.logEventPairs("IronSource_BannerAdClicked");
    }

    @Override
    public void onAdLeftApplication(AdInfo info) {
        Analytics.logEventPairs("IronSource_BannerAdLeftApplication");
    }

    @Override
    public void onAdScreenPresented(AdInfo info) {
        Analytics.logEventPairs("IronSource_BannerAdScreenPresented");
    }

    @Override
    public void onAdScreenDismissed(AdInfo info) {
        Analytics.logEventPairs("IronSource_BannerAdScreenDismissed");
    }
}
