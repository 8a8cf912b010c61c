/*
 * Robolectric tests of MainActivity's ad flow: IronSource setup in onCreate, the banner shown
 * after 3000 ms, interstitial loads gated by the Play Store installer and a 15 s throttle, the
 * skip-once rewarded preference, and banner teardown when the screen is left or premium is bought.
 * Results are read from IronSource's static fields, the view tree and the "event" and
 * "Interstitial" log tags. Time moves only when a test idles the main looper, so delayed runnables
 * fire only once the clock passes them.
 */
package ads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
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

    /**
     * Static state outlives a test, so it is reset first; a last load 100 s ago keeps the 15 s
     * throttle from blocking the first load.
     */
    @Before
    public void resetStatics() {
        Analytics.ready = null;
        InterstitialAdManager.instance = null;
        InterstitialAdManager.lastLoadTimeMillis = System.currentTimeMillis() - 100000;
        ViewAdapter.instance = null;
    }

    /**
     * setup() runs create through resume, then idle() runs the work already due and leaves delayed
     * posts, such as the 3000 ms banner runnable, pending.
     */
    static ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
        return messages;
    }

    /**
     * Counts exact matches, unlike logs().contains, so repeated events can be told apart.
     */
    static int count(String tag, String text) {
        int matches = 0;
        for (String message : logs(tag)) if (message.equals(text)) matches++;
        return matches;
    }

    /**
     * Pauses first so that onResume runs again on an activity that is already resumed.
     */
    static void resume(ActivityController<MainActivity> controller) {
        controller.pause().resume();
    }

    @Test
    public void createInitsAndShowsBannerAfterDelay() {
        MainActivity activity = launch().get();
        assertEquals(BuildConfig.IRONSOURCE_APP_KEY, IronSource.appKey);
        assertArrayEquals(new IronSource.AD_UNIT[]{IronSource.AD_UNIT.INTERSTITIAL,
                IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.REWARDED_VIDEO}, IronSource.adUnits);
        assertSame(activity.rewardedVideoListener, IronSource.rewardedVideoListener);
        assertSame(activity.findViewById(R.id.adView), activity.bannerContainer);
        assertSame(activity.bannerLayout, activity.bannerContainer.getChildAt(0));
        assertEquals(View.INVISIBLE, activity.bannerContainer.getVisibility());

        // Idling 2999 ms and then 1 ms pins the delay to exactly 3000 ms: the container is still
        // hidden at 2999 and visible at 3000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(View.INVISIBLE, activity.bannerContainer.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, activity.bannerContainer.getVisibility());
        assertEquals(1, count("event", "IronSource_BannerAdLoadFailed"));
    }

    @Test
    public void resumeLoadsOnlyFromPlayStoreAndListenerLogs() {
        ActivityController<MainActivity> controller = launch();
        // Without a Play Store installer the check gives false and no interstitial load is logged,
        // yet the rewarded load still ran.
        assertEquals(Boolean.FALSE, Analytics.ready);
        assertTrue(logs("Interstitial").isEmpty());
        assertTrue(logs("event").contains("IronSource_RewardedVideoAdLoadFailed"));

        BillingApplication.appContext.getPackageManager()
                .setInstallerPackageName(BuildConfig.APPLICATION_ID, "com.android.vending");
        Analytics.ready = null;
        // Clearing ready and the last load time makes the next resume repeat the installer check
        // and allows a load.
        InterstitialAdManager.lastLoadTimeMillis = 0;
        resume(controller);
        assertEquals(Boolean.TRUE, Analytics.ready);
        assertEquals(1, logs("Interstitial").size());

        // Reset again so a load started by one of the callbacks is not throttled; a total of 2
        // shows there was exactly one such load.
        InterstitialAdManager.lastLoadTimeMillis = 0;
        IronSource.interstitialListener.onAdClicked(null);
        IronSource.interstitialListener.onAdOpened(null);
        IronSource.interstitialListener.onAdReady(null);
        IronSource.interstitialListener.onAdShowFailed(null, null);
        IronSource.interstitialListener.onAdShowSucceeded(null);
        IronSource.interstitialListener.onAdClosed(null);
        assertEquals(2, logs("Interstitial").size());
        for (String event : new String[]{"Clicked", "Opened", "Ready", "ShowFailed", "ShowSucceeded", "Closed"})
            assertTrue(event, logs("event").contains("IronSource_InterstitialAd" + event));
    }

    @Test
    public void throttleNoLoadWithin15sOfFailedLoad() {
        // A cached true lets launch load without setting the installer.
        Analytics.ready = true;
        ActivityController<MainActivity> controller = launch();
        assertEquals(1, logs("Interstitial").size());
        resume(controller);
        assertEquals(1, logs("Interstitial").size());
        // A last load at least 15000 ms back is old enough, so a second load follows.
        InterstitialAdManager.lastLoadTimeMillis = System.currentTimeMillis() - 15000;
        resume(controller);
        assertEquals(2, logs("Interstitial").size());
    }

    @Test
    public void skipOncePreference() {
        ActivityController<MainActivity> controller = launch();
        SharedPreferences prefs = (SharedPreferences) ViewAdapter.getInstance().wrapped;
        // False makes the next resume skip the rewarded load, and that resume sets it back to
        // true, so only one resume is skipped.
        prefs.edit().putBoolean("PREF_NEED_LOAD_AD_INTERSTITIAL", false).commit();
        int loads = count("event", "IronSource_RewardedVideoAdLoadFailed");
        resume(controller);
        assertEquals(loads, count("event", "IronSource_RewardedVideoAdLoadFailed"));
        assertTrue(prefs.getBoolean("PREF_NEED_LOAD_AD_INTERSTITIAL", false));
        resume(controller);
        assertEquals(loads + 1, count("event", "IronSource_RewardedVideoAdLoadFailed"));
    }

    @Test
    public void leavingDestroysBannerAndResumeRebuildsIt() {
        ActivityController<MainActivity> controller = launch();
        MainActivity activity = controller.get();
        IronSourceBannerLayout first = activity.bannerLayout;
        // Leave before BannerShowDelay (3000 ms) has passed: the first banner's runnable is still pending.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        activity.startActivity(new Intent(activity, SettingsActivity.class));
        // startActivity alone, before any lifecycle call, already destroys the banner.
        assertTrue(first.isDestroyed());
        controller.pause().stop().restart().start().resume();
        // Robolectric does not hide and re-show the window, so ask for the returning layout pass
        activity.getWindow().getDecorView().requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, activity.bannerLayout);
        assertFalse(activity.bannerLayout.isDestroyed());
        assertSame(activity.bannerLayout, activity.bannerContainer.getChildAt(0));

        // The first banner's runnable fires meanwhile and skips it; the rebuilt one waits for its own delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(View.INVISIBLE, activity.bannerContainer.getVisibility());
        // At 400 + 2999 = 3399 ms after launch, the old runnable's 3000 ms mark has passed with no
        // load; the rebuilt banner, posted at 400, fires at 3400.
        assertEquals(0, count("event", "IronSource_BannerAdLoadFailed"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.VISIBLE, activity.bannerContainer.getVisibility());
        assertEquals(1, count("event", "IronSource_BannerAdLoadFailed"));

        // Finishing, pressing back and a full destroy must each destroy that launch's banner.
        for (int way = 0; way < 3; way++) {
            controller = launch();
            IronSourceBannerLayout banner = controller.get().bannerLayout;
            if (way == 0) controller.get().finish();
            else if (way == 1) controller.get().onBackPressed();
            else controller.pause().stop().destroy();
            assertTrue(banner.isDestroyed());
        }
    }

    @Test
    public void premiumBroadcastDropsBanner() {
        MainActivity activity = launch().get();
        IronSourceBannerLayout banner = activity.bannerLayout;
        BillingApplication.appContext.sendBroadcast(new Intent("app_premium_bought"));
        // Advancing 3000 ms lets the pending runnable fire; it finds its captured banner destroyed
        // and returns, so the container stays GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(banner.isDestroyed());
        assertEquals(View.GONE, activity.bannerContainer.getVisibility());
    }
}
