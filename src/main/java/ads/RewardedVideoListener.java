/*
 * Receives the rewarded video callbacks of the LevelPlay manual-load API and turns each one into a
 * single analytics event named after that callback, with no other effect. The activity holds this
 * instance and registers it with IronSource, as AdsJobsTest checks. No callback reads the error,
 * placement or ad info it is given.
 */
package ads;

import app.adapter.Analytics;

import com.ht.commons.v2.BSV2IronSourceActivity;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

/**
 * Logs each rewarded video event of the screen.
 */
public final class RewardedVideoListener implements LevelPlayRewardedVideoManualListener {

    public final BSV2IronSourceActivity activity;

    public RewardedVideoListener(BSV2IronSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdReady(AdInfo info) {
        Analytics.logEventPairs("IronSource_RewardedVideoAdReady");
    }

    @Override
    public void onAdLoadFailed(IronSourceError error) {
        // Logged once for each failed manual load, so AdsJobsTest counts this event to see how
        // many rewarded loads a resume started.
        Analytics.logEventPairs("IronSource_RewardedVideoAdLoadFailed");
    }

    @Override
    public void onAdOpened(AdInfo info) {
        Analytics.logEventPairs("IronSource_RewardedVideoAdOpened");
    }

    @Override
    public void onAdShowFailed(IronSourceError error, AdInfo info) {
        Analytics.logEventPairs("IronSource_RewardedVideoAdShowFailed");
    }

    @Override
    public void onAdClicked(Placement placement, AdInfo info) {
        Analytics.logEventPairs("IronSource_RewardedVideoAdClicked");
    }

    @Override
    public void onAdRewarded(Placement placement, AdInfo info) {
        Analytics.logEventPairs("IronSource_RewardedVideoAdRewarded");
    }

    @Override
    public void onAdClosed(AdInfo info) {
        Analytics.logEventPairs("IronSource_RewardedVideoAdClosed");
    }
}
