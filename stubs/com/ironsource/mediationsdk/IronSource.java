// Stand-in for the ironSource SDK's IronSource class: no ad network, every load answers no-fill to its listener.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

public class IronSource {

    public enum AD_UNIT { INTERSTITIAL, BANNER, REWARDED_VIDEO }

    public static String appKey;
    public static AD_UNIT[] adUnits;
    public static boolean adaptersDebug;
    public static LevelPlayInterstitialListener interstitialListener;
    public static LevelPlayRewardedVideoManualListener rewardedVideoListener;

    public static void init(Activity activity, String key, AD_UNIT... units) {
        appKey = key;
        adUnits = units;
    }

    /**
     * These are empty here; ironSource passes these lifecycle calls on to its ad networks.
     */
    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}

    public static void setAdaptersDebug(boolean enabled) {
        adaptersDebug = enabled;
    }

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedVideoListener = listener;
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        // Fails at once, on the caller's thread, and only when a listener is set; ironSource loads
        // in the background and reports later.
        if (banner.listener != null)
            banner.listener.onAdLoadFailed(noFill("Banner"));
    }

    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.destroyed = true;
    }

    /**
     * This is always false; ironSource reports whether a loaded ad is ready.
     */
    public static boolean isInterstitialReady() {
        return false;
    }

    public static void loadInterstitial() {
        if (interstitialListener != null)
            interstitialListener.onAdLoadFailed(noFill("Interstitial"));
    }

    public static boolean isRewardedVideoAvailable() {
        return false;
    }

    public static void loadRewardedVideo() {
        if (rewardedVideoListener != null)
            rewardedVideoListener.onAdLoadFailed(noFill("Rewarded video"));
    }

    private static IronSourceError noFill(String adUnit) {
        return new IronSourceError(509, adUnit + ": no fill");
    }
}
