package ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import app.adapter.Analytics;
import app.adapter.BillingApplication;
import app.adapter.InterstitialAdManager;
import app.adapter.ViewAdapter;

import com.galrifen.jpegconverter.BuildConfig;
import com.galrifen.jpegconverter.MainActivity;
import com.galrifen.jpegconverter.R;
import com.galrifen.jpegconverter.SettingsActivity;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsJobsTest {

    @Before
    public void resetStatics() {
        Analytics.ready = null;
        InterstitialAdManager.instance = null;
        InterstitialAdManager.lastLoadTimeMillis = System.currentTimeMillis() - 100000;
        ViewAdapter.instance = null;
    }

    static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    static List<String> logs(String tag) {
        List<String> l = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) l.add(item.msg);
        return l;
    }

    static int count(String tag, String msg) {
        int n = 0;
        for (String m : logs(tag)) if (m.equals(msg)) n++;
        return n;
    }

    static void resume(ActivityController<MainActivity> c) {
        c.pause().resume();
    }

    @Test
    public void create_initsAndShowsBannerAfterDelay() {
        MainActivity a = launch().get();
        assertEquals(BuildConfig.IRONSOURCE_APP_KEY, IronSource.appKey);
        assertArrayEquals(new IronSource.AD_UNIT[]{IronSource.AD_UNIT.INTERSTITIAL,
                IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.REWARDED_VIDEO}, IronSource.adUnits);
        assertSame(a.rewardedVideoListener, IronSource.rewardedVideoListener);
        assertSame(a.findViewById(R.id.adView), a.bannerContainer);
        assertSame(a.bannerLayout, a.bannerContainer.getChildAt(0));
        assertEquals(View.INVISIBLE, a.bannerContainer.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(View.INVISIBLE, a.bannerContainer.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, a.bannerContainer.getVisibility());
        assertEquals(1, count("event", "IronSource_BannerAdLoadFailed"));
    }

    @Test
    public void resume_loadsOnlyFromPlayStoreAndListenerLogs() {
        ActivityController<MainActivity> c = launch();
        assertEquals(Boolean.FALSE, Analytics.ready);
        assertTrue(logs("Interstitial").isEmpty());
        assertTrue(logs("event").contains("IronSource_RewardedVideoAdLoadFailed"));

        BillingApplication.appContext.getPackageManager()
                .setInstallerPackageName(BuildConfig.APPLICATION_ID, "com.android.vending");
        Analytics.ready = null;
        InterstitialAdManager.lastLoadTimeMillis = 0;
        resume(c);
        assertEquals(Boolean.TRUE, Analytics.ready);
        assertEquals(1, logs("Interstitial").size());

        InterstitialAdManager.lastLoadTimeMillis = 0;
        IronSource.interstitialListener.onAdClicked(null);
        IronSource.interstitialListener.onAdOpened(null);
        IronSource.interstitialListener.onAdReady(null);
        IronSource.interstitialListener.onAdShowFailed(null, null);
        IronSource.interstitialListener.onAdShowSucceeded(null);
        IronSource.interstitialListener.onAdClosed(null);
        assertEquals(2, logs("Interstitial").size());
        for (String e : new String[]{"Clicked", "Opened", "Ready", "ShowFailed", "ShowSucceeded", "Closed"})
            assertTrue(e, logs("event").contains("IronSource_InterstitialAd" + e));
    }

    @Test
    public void throttle_noLoadWithin15sOfFailedLoad() {
        Analytics.ready = true;
        ActivityController<MainActivity> c = launch();
        assertEquals(1, logs("Interstitial").size());
        resume(c);
        assertEquals(1, logs("Interstitial").size());
        InterstitialAdManager.lastLoadTimeMillis = System.currentTimeMillis() - 15000;
        resume(c);
        assertEquals(2, logs("Interstitial").size());
    }

    @Test
    public void skipOncePreference() {
        ActivityController<MainActivity> c = launch();
        SharedPreferences prefs = (SharedPreferences) ViewAdapter.getInstance().wrapped;
        prefs.edit().putBoolean("PREF_NEED_LOAD_AD_INTERSTITIAL", false).commit();
        int loads = count("event", "IronSource_RewardedVideoAdLoadFailed");
        resume(c);
        assertEquals(loads, count("event", "IronSource_RewardedVideoAdLoadFailed"));
        assertTrue(prefs.getBoolean("PREF_NEED_LOAD_AD_INTERSTITIAL", false));
        resume(c);
        assertEquals(loads + 1, count("event", "IronSource_RewardedVideoAdLoadFailed"));
    }

    @Test
    public void leaving_destroysBannerAndResumeRebuildsIt() {
        ActivityController<MainActivity> c = launch();
        MainActivity a = c.get();
        IronSourceBannerLayout first = a.bannerLayout;
        a.startActivity(new Intent(a, SettingsActivity.class));
        assertTrue(first.isDestroyed());
        c.pause().stop().restart().start().resume();
        // Robolectric does not hide and re-show the window, so ask for the returning layout pass
        a.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, a.bannerLayout);
        assertFalse(a.bannerLayout.isDestroyed());
        assertSame(a.bannerLayout, a.bannerContainer.getChildAt(0));

        for (int way = 0; way < 3; way++) {
            c = launch();
            IronSourceBannerLayout banner = c.get().bannerLayout;
            if (way == 0) c.get().finish();
            else if (way == 1) c.get().onBackPressed();
            else c.pause().stop().destroy();
            assertTrue(banner.isDestroyed());
        }
    }

    @Test
    public void premiumBroadcast_dropsBanner() {
        MainActivity a = launch().get();
        IronSourceBannerLayout banner = a.bannerLayout;
        BillingApplication.appContext.sendBroadcast(new Intent("app_premium_bought"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(banner.isDestroyed());
        assertEquals(View.GONE, a.bannerContainer.getVisibility());
    }
}
