/*
 * Base activity that wires IronSource ads into a screen. onCreate registers a receiver for premium
 * purchase and restore broadcasts and initializes the interstitial, banner and rewarded units.
 * onResume prepares the shared interstitial manager and preloads ads, and setupAdView places a
 * banner in the layout view named "adView". The banner is sized by bannerSizeMode and is destroyed
 * on finish, back press, startActivity and onDestroy. Resources are served with font scale fixed
 * at 1.0 and, from API 24, the stable device density.
 */
package com.ht.commons.v2;

import app.adapter.Analytics;
import app.adapter.ConfigLoader;
import app.adapter.InterstitialAdManager;
import app.adapter.ViewAdapter;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

import ads.AdRunnable;
import ads.RewardedVideoListener;

import receivers.PremiumReceiver;

import listeners.BannerListener;

import java.util.concurrent.atomic.AtomicBoolean;

import observers.GlobalLayoutListener;

import helpers.ConfigUtils;

public class BSV2IronSourceActivity extends AppCompatActivity implements View.OnClickListener
{

    public FrameLayout bannerContainer;

    public IronSourceBannerLayout bannerLayout;

    /**
     * 0 means the banner load waits for a global layout pass. Any other value is compared with the
     * LARGE and RECTANGLE heights to pick a size, and a value matching neither gives BANNER.
     */
    public int bannerSizeMode = 0;

    private final AtomicBoolean isProductPrice = new AtomicBoolean(false);
    public final PremiumReceiver purchaseReceiver = new PremiumReceiver(this, 9);
    public final RewardedVideoListener rewardedVideoListener = new RewardedVideoListener(this);

    @Override
    public final void finish()
    {
        if(bannerLayout != null)
            IronSource.destroyBanner(bannerLayout);
        super.finish();
    }

    @Override
    public final Resources getResources()
    {
        // A fresh Configuration is built on each call. From API 24, densityDpi is set to the
        // stable device density, so display-size changes do not scale layouts.
        Configuration config = new Configuration();
        config.fontScale = 1.0f;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.densityDpi = DisplayMetrics.DENSITY_DEVICE_STABLE;
        }
        // From API 25, a configuration context supplies separate Resources; on older versions the
        // activity's own Resources are updated in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            return createConfigurationContext(config).getResources();
        } else {
            Resources res = super.getResources();
            res.updateConfiguration(config, res.getDisplayMetrics());
            return res;
        }
    }

    public final void loadBanner() {
        ISBannerSize bannerSize = ISBannerSize.BANNER;
        // For example, a mode equal to LARGE's height picks LARGE, while a mode matching neither
        // height keeps the standard BANNER.
        if (bannerSizeMode == ISBannerSize.LARGE.getHeight()) {
            bannerSize = ISBannerSize.LARGE;
        } else if (bannerSizeMode == ISBannerSize.RECTANGLE.getHeight()) {
            bannerSize = ISBannerSize.RECTANGLE;
        }

        bannerLayout = IronSource.createBanner(this, bannerSize);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );

        // Clears any earlier banner, so a reload leaves exactly one banner at index 0.
        bannerContainer.removeAllViews();
        bannerContainer.addView(bannerLayout, 0, layoutParams);

        bannerLayout.setLevelPlayBannerListener(new BannerListener(this));

        Handler h = new Handler();
        int bannerShowDelay = 0;
        try {
            // Reads the path Data → BannerShowDelay from the loaded config, and postDelayed treats
            // it as milliseconds.
            bannerShowDelay = ConfigUtils.getNestedInt(
                    ConfigLoader.getInstance().config, new String[]{"Data", "BannerShowDelay"});
        } catch (RuntimeException e) {
            // no delay when the value is missing
        }
        // The AdRunnable runs on this thread's looper after the delay, or on the next loop pass
        // when the delay is 0.
        h.postDelayed(new AdRunnable(this, 0), bannerShowDelay);

    }

    @Override
    public void onClick(View v) {}

    public final void setupAdView()
    {
        // find the banner container by its resource name
        int adViewResId = getResources().getIdentifier("adView", "id", getPackageName());
        if(adViewResId == 0)
            return;

        bannerContainer = findViewById(adViewResId);
        if(bannerContainer == null)
            return;

        // Mode 0 makes the container INVISIBLE, so it still takes part in layout, and defers to a
        // global layout listener. Other modes set it GONE and load the banner at once.
        if (bannerSizeMode == 0)
        {
            bannerContainer.setVisibility(View.INVISIBLE);

            ViewTreeObserver vto = bannerContainer.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new GlobalLayoutListener(this, 5));
        }
        else
        {
            bannerContainer.setVisibility(View.GONE);
            loadBanner();
        }

        // check for integration errors
        Boolean debugKey = (Boolean) ConfigUtils.getBuildConfigValue(this, "DEBUG");
        if (debugKey)
        {
            IntegrationHelper.validateIntegration(this);
        }
    }

    @Override
    public final void onBackPressed()
    {
        super.onBackPressed();
        if(bannerLayout != null)
            IronSource.destroyBanner(bannerLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The receiver listens for both premium purchase and restore broadcasts. From API 33,
        // registration goes through the ReceiverCompat helper.
        IntentFilter localFilter = new IntentFilter("app_premium_bought");
        localFilter.addAction("app_premium_restore");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            compat.ReceiverCompat.registerReceiver(this, purchaseReceiver, localFilter);
        else
            registerReceiver(purchaseReceiver, localFilter);

        // The app key is read by name from BuildConfig.
        String appKey = (String) ConfigUtils.getBuildConfigValue(this, "IRONSOURCE_APP_KEY");

        // The manual rewarded video listener is installed before init, which then initializes all
        // three ad units together.
        IronSource.setLevelPlayRewardedVideoManualListener(rewardedVideoListener);

        IronSource.init(this, appKey,
                IronSource.AD_UNIT.INTERSTITIAL,
                IronSource.AD_UNIT.BANNER,
                IronSource.AD_UNIT.REWARDED_VIDEO);

        Handler h = new Handler();
        // AdRunnable mode 1 is posted to run after onCreate returns, on the main looper.
        h.post(new AdRunnable(this, 1));
    }

    @Override
    public final void onDestroy()
    {
        super.onDestroy();

        // Paired with the registration in onCreate.
        unregisterReceiver(purchaseReceiver);

        if(bannerLayout != null)
            IronSource.destroyBanner(bannerLayout);
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        // Forwards pause to IronSource, paired with the onResume forwarding below.
        IronSource.onPause(this);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        IronSource.onResume(this);

        // finish, back press and startActivity destroy the banner but leave bannerLayout set.
        // Returning to this activity finds it destroyed and rebuilds it through setupAdView.
        if (bannerLayout != null && bannerLayout.isDestroyed()) {
            setupAdView();
        }

        Boolean ready = Analytics.ready;
        SharedPreferences prefs = (SharedPreferences) ViewAdapter.getInstance().wrapped;
        // Preloading runs when the preferences are missing or the flag is true. When the flag is
        // false, preloading is skipped for this resume and the flag is reset to true, so the next
        // resume loads again.
        if (prefs == null || prefs.getBoolean("PREF_NEED_LOAD_AD_INTERSTITIAL", true)) {
            // The manager is created once and shared through the static instance. Its interstitial
            // listener is installed only at creation.
            if (InterstitialAdManager.instance == null) {
                InterstitialAdManager created = new InterstitialAdManager();
                created.enabled = false;
                SharedPreferences sharedPrefs = (SharedPreferences) ViewAdapter.getInstance().wrapped;
                if (sharedPrefs != null) {
                    sharedPrefs.getInt("interstitial_shown_count", 0);
                }
                IronSource.setLevelPlayInterstitialListener(new ViewAdapter(created, 16));
                InterstitialAdManager.instance = created;
            }

            InterstitialAdManager manager = InterstitialAdManager.instance;

            // enabled follows the DEBUG build flag on every resume, and adapter debugging is
            // switched on only when it is true.
            manager.enabled = (Boolean) ConfigUtils.getBuildConfigValue(this, "DEBUG");
            if (manager.enabled)
                IronSource.setAdaptersDebug(true);
            manager.loadInterstitialIfNeeded();

            // An interstitial or a rewarded video is requested only when none is already ready,
            // which avoids duplicate load requests.
            if (!IronSource.isInterstitialReady())
                IronSource.loadInterstitial();

            if (!IronSource.isRewardedVideoAvailable()) {
                IronSource.loadRewardedVideo();
            }
        } else {
            SharedPreferences sharedPrefs = (SharedPreferences) ViewAdapter.getInstance().wrapped;
            if (sharedPrefs != null)
                sharedPrefs.edit().putBoolean("PREF_NEED_LOAD_AD_INTERSTITIAL", true).apply();
        }

    }

    @Override
    public final void startActivity(Intent intent)
    {
        // The banner is destroyed before another activity starts; onResume rebuilds it when the
        // user returns.
        if(bannerLayout != null)
            IronSource.destroyBanner(bannerLayout);
        super.startActivity(intent);
    }
}
