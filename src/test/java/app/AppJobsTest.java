/*
 * Robolectric tests that drive the application and its screens from the outside. They start
 * activities, press views by id and feed back picker results, then check the intents that were
 * started, the toasts, the log lines and the event names recorded by the application's logger.
 * JUnit makes a new test instance for each test and Robolectric builds a fresh application for it,
 * so events and started activities start empty in every test. Static holders such as
 * ConfigLoader.instance can carry over between tests, and are reset where a test depends on them.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.KeyEvent;
import app.adapter.Analytics;
import app.adapter.ConfigLoader;
import app.adapter.ConfigRefreshTask;
import app.adapter.ViewAdapter;
import com.galrifen.jpegconverter.JpegApplication;
import com.galrifen.jpegconverter.MainActivity;
import com.galrifen.jpegconverter.R;
import com.galrifen.jpegconverter.ResultActivity;
import com.galrifen.jpegconverter.SettingsActivity;
import com.ht.commons.rate.FinalRateActivity;
import com.ht.commons.rate.RateGuideActivity;
import handlers.ScreenStateReceiver;
import helpers.ConfigUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    private final JpegApplication app = (JpegApplication) RuntimeEnvironment.getApplication();
    /**
     * Key path into the nested config map: the BannerShowDelay entry inside the Data object, read
     * with ConfigUtils.getNestedInt.
     */
    private static final String[] DELAY = {"Data", "BannerShowDelay"};
    /**
     * The one permission that MainActivity is expected to request, compared as the whole requested
     * array, when SDK_INT is forced to 28.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /** The named events in logging order (ads may log others between). */
    private void assertLogged(String... names) {
        // Filtering the recorded names down to the wanted ones keeps their order and any repeats,
        // so both order and count are checked; for example, wanting Result_SaveShare_Clicked twice
        // fails if it was logged only once.
        List<String> wanted = List.of(names);
        assertEquals(wanted, app.appEvents.loggerImpl.names.stream().filter(wanted::contains).collect(Collectors.toList()));
    }

    private String lastType() {
        List<android.os.Bundle> params = app.appEvents.loggerImpl.params;
        // Reads the type string from the newest parameter bundle; with no bundles, size() - 1 is
        // -1 and get throws.
        return params.get(params.size() - 1).getString("type");
    }

    private static boolean logged(String text) {
        // Substring match over every captured log message of any tag and level, so a partial text
        // such as "refresh failed" is enough.
        return ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains(text));
    }

    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so views are laid out and
        // their listeners attached before any press.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static Intent click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Takes the next started intent off the shadow's queue, or returns null when the press
        // started nothing, as the OK button of the rate guide expects.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static Intent pick(MainActivity main) {
        main.findViewById(R.id.card_view).performClick();
        // Reads the for-result queue because the card view starts its activity for a result; the
        // request code is dropped here.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    private static Bitmap preview(MainActivity main) {
        // After conversion the test expects null here, so the view then still holds a
        // BitmapDrawable whose bitmap is null; a null drawable would throw instead.
        return ((BitmapDrawable) main.importedImageView.getDrawable()).getBitmap();
    }

    private static boolean isJpeg(byte[] bytes) {
        // Checks only the two-byte FF D8 start-of-image marker that opens a JPEG stream; an array
        // shorter than two bytes throws.
        return bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8;
    }

    @Test
    public void startUpLoadsConfigAndWatchesScreen() {
        // The loader outlives a test: start as on this version's first launch.
        ConfigLoader.instance = null;
        // Calling onCreate again on the application that already exists reruns startup with the
        // cleared loader, so the config file is written and loaded afresh.
        app.onCreate();
        assertTrue(new File(app.getFilesDir(), "1.4").exists());
        // The config loaded at startup is expected to give a banner delay of 3000.
        assertEquals(3000, ConfigUtils.getNestedInt(ConfigLoader.getInstance().config, DELAY));
        assertEquals(app, ((ViewAdapter) Analytics.logger).wrapped);
        assertTrue(app.purchasedInAppSkus.isEmpty() && app.subsSkuQueue.isEmpty());
        // app.dialog holds the screen receiver registered at startup; each broadcast is delivered
        // on the main looper, so the looper is idled before screenOn is read.
        ScreenStateReceiver screen = (ScreenStateReceiver) app.dialog;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        assertFalse(screen.screenOn);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        assertTrue(screen.screenOn && logged("screen on"));
    }

    @Test
    public void remoteRefreshReloadsConfigOrKeepsCurrentOne() throws Exception {
        // A separate loader whose fields are set by hand: config is an empty map, configName is
        // where a successful refresh saves, and configPath is what the refresh fetches.
        ConfigLoader loader = new ConfigLoader();
        Map bundled = loader.config = new HashMap();
        loader.configName = new File(app.getFilesDir(), "1.4").getPath();
        loader.configPath = new File(app.getFilesDir(), "missing.bs").toURI().toString();
        // Fetching a file URI that doesn't exist fails, and the loader keeps the very same map
        // object, which is why assertSame is used rather than equals.
        new ConfigRefreshTask(loader, 17).run();
        assertSame(bundled, loader.config);
        assertTrue(logged("refresh failed"));
        File remote = new File(app.getCacheDir(), "remote.bs");
        // The remote payload is JSON encrypted with plain "AES", meaning the provider's default
        // mode and padding, under this 16-byte key; the test expects the refresh task to decrypt
        // and parse it.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("YOUR_AES_KEY_16B".getBytes(), "AES"));
        Files.write(remote.toPath(), cipher.doFinal("{\"Data\":{\"BannerShowDelay\":5}}".getBytes()));
        loader.configPath = remote.toURI().toString();
        new ConfigRefreshTask(loader, 17).run();
        // The in-memory map and the file read back from configName both show 5, so a good refresh
        // replaces the map and also saves it.
        assertEquals(5, ConfigUtils.getNestedInt(loader.config, DELAY));
        assertEquals(5, ConfigUtils.getNestedInt(ConfigLoader.loadConfig(loader.configName), DELAY));
    }

    @Test
    public void mainScreenOpensSettingsAndImageChooser() {
        MainActivity main = start(MainActivity.class, null);
        // Setting up the main screen is expected to fill Analytics.fontCache under the font's
        // asset path.
        assertNotNull(Analytics.fontCache.get("fonts/Neuron_Heavy.ttf"));
        assertEquals(SettingsActivity.class.getName(), click(main, R.id.settings).getComponent().getClassName());
        main.findViewById(R.id.card_view).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, chooser.requestCode);
        // The chooser carries the actual pick request inside EXTRA_INTENT.
        Intent inner = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, inner.getAction());
        assertEquals("image/*", inner.getType());
        assertLogged("Home_Settings_Clicked", "Main_Imported_Clicked");
    }

    @Test
    public void api28AsksForStorageBeforePicking() {
        MainActivity main = start(MainActivity.class, null);
        // The activity reads SDK_INT at run time, so it is swapped by reflection and restored in
        // finally, or later code in the same sandbox would see level 28.
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            // Before the grant, whatever pick takes from the for-result queue must not be the
            // chooser.
            assertNotEquals(Intent.ACTION_CHOOSER, pick(main).getAction());
            ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            assertEquals(1, asked.requestCode);
            assertArrayEquals(new String[]{STORAGE}, asked.requestedPermissions);
            // Granting through the application's shadow makes the next permission check pass, so
            // the same press now reaches the chooser.
            shadowOf(app).grantPermissions(STORAGE);
            assertEquals(Intent.ACTION_CHOOSER, pick(main).getAction());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void pickedImageConvertsToJpegAndOpensResult() throws Exception {
        MainActivity main = start(MainActivity.class, null);
        // A real 6x4 PNG on disk, so the picked URI points to an image that decodes.
        File png = new File(app.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pending pick with a successful result that carries the file URI, as a picker
        // app would return it.
        shadowOf(main).receiveResult(pick(main), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertNotNull(preview(main));
        assertTrue(main.convertButton.isEnabled());
        Intent result = click(main, R.id.convert_button);
        assertEquals("Convert done.", ShadowToast.getTextOfLatestToast());
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        File jpeg = new File(Uri.parse(result.getStringExtra("UriImage")).getPath());
        assertEquals(app.getCacheDir(), jpeg.getParentFile());
        assertTrue(isJpeg(Files.readAllBytes(jpeg.toPath())));
        // After starting the result screen, the main screen clears its preview and disables
        // conversion again.
        assertNull(preview(main));
        assertFalse(main.convertButton.isEnabled());
        assertLogged("Main_Imported_Clicked", "Main_Convert_Clicked");
    }

    @Test
    public void failedPickIsLoggedAndConvertStaysDisabled() {
        MainActivity main = start(MainActivity.class, null);
        // A successful result with no data URI leaves no bitmap and is logged as a select error
        // instead of enabling conversion.
        shadowOf(main).receiveResult(pick(main), Activity.RESULT_OK, new Intent());
        assertNull(main.selectedBitmap);
        assertFalse(main.convertButton.isEnabled());
        assertTrue(logged("File select error"));
    }

    @Test
    public void resultSavesToGalleryOnceAndShares() throws Exception {
        // A 5x5 JPEG for the result screen to load from its UriImage extra.
        File jpeg = new File(app.getCacheDir(), "shown.jpg");
        try (OutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(5, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ResultActivity result = start(ResultActivity.class,
                new Intent(app, ResultActivity.class).putExtra("UriImage", Uri.fromFile(jpeg).toString()));
        assertNotNull(result.bitmap);
        // Robolectric's resolver numbers a test's inserts from 1.
        Uri saved = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // Registering a stream for the expected row URI captures the bytes that the activity
        // writes to the gallery.
        shadowOf(result.getContentResolver()).registerOutputStream(saved, gallery);
        // Two presses both share the same saved URI, but only the first inserts a row, which
        // isSaved and the single insert statement confirm.
        for (int i = 0; i < 2; i++) {
            Intent chooser = click(result, R.id.save_share_button);
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals("image/jpeg", share.getType());
            assertEquals(saved, share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        assertTrue(result.isSaved);
        assertEquals(1, shadowOf(result.getContentResolver()).getInsertStatements().size());
        assertTrue(isJpeg(gallery.toByteArray()));
        assertLogged("Result_SaveShare_Clicked", "Result_SaveShare_Clicked");
    }

    @Test
    public void settingsButtons() {
        SettingsActivity settings = start(SettingsActivity.class, null);
        Intent rate = click(settings, R.id.rate_button);
        assertEquals(RateGuideActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals("feedback@mail.example", rate.getStringExtra("EXTRA_EMAIL"));
        assertEquals("Android " + app.getString(R.string.app_name), rate.getStringExtra("EXTRA_SUBJECT"));
        assertEquals("mailto:feedback@mail.example", click(settings, R.id.feedback_button).getDataString());
        assertEquals("http://apps.example/privacy_policy.html", click(settings, R.id.privacy_button).getDataString());
        // The back button finishes the settings screen; its intent is not needed.
        click(settings, R.id.back_button);
        assertTrue(settings.isFinishing());
        assertLogged("Settings_Rate_Clicked", "Settings_Feedback_Clicked", "Settings_Privacy_Clicked",
                "Settings_Back_Pressed");
    }

    @Test
    public void privacyErrorWhenNothingOpensThePage() {
        SettingsActivity settings = start(SettingsActivity.class, null);
        // With activity checking on, starting an intent that nothing resolves throws; the screen
        // absorbs that and records only Privacy_Error, not the click event.
        shadowOf(app).checkActivities(true);
        click(settings, R.id.privacy_button);
        assertEquals(List.of("Privacy_Error"), app.appEvents.loggerImpl.names);
    }

    @Test
    public void rateGuideButtons() {
        Intent extras = new Intent(app, RateGuideActivity.class).putExtra("EXTRA_EMAIL", "a@b.example")
                .putExtra("EXTRA_SUBJECT", "S").putExtra("EXTRA_BODY", "B");
        // A fresh guide is built for each button, since a press may finish the screen.
        RateGuideActivity bad = start(RateGuideActivity.class, extras);
        assertEquals("mailto:a@b.example", click(bad, R.id.guide_rate_bad_button).getDataString());
        assertEquals("Feedback", lastType());
        assertTrue(bad.isFinishing());
        // The OK button starts no activity, so click returns null.
        assertNull(click(start(RateGuideActivity.class, extras), R.id.guide_rate_ok_button));
        assertEquals("OK", lastType());
        Intent next = click(start(RateGuideActivity.class, extras), R.id.guide_rate_good_button);
        assertEquals(FinalRateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Rate for us", lastType());
    }

    @Test
    public void rateGuideWithoutExtras() {
        RateGuideActivity guide = start(RateGuideActivity.class, null);
        // With no extras the address comes out as null and is joined into "mailto:null" rather
        // than throwing.
        assertEquals("mailto:null", click(guide, R.id.guide_rate_bad_button).getDataString());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void finalRateButtons() {
        FinalRateActivity later = start(FinalRateActivity.class, null);
        // Opening the screen records its view event before any button is pressed.
        assertEquals("Final_Rate_Alert_View_Shown", app.appEvents.loggerImpl.names.get(0));
        click(later, R.id.final_rate_later_button);
        assertEquals("Later", lastType());
        assertTrue(later.isFinishing());
        // The OK button first tries the market-scheme link for the app's store page.
        assertEquals("market://details?id=com.galrifen.jpegconverter",
                click(start(FinalRateActivity.class, null), R.id.final_rate_ok_button).getDataString());
        assertEquals("DoRate", lastType());
        // No store app answers the market link, so the web page opens instead.
        Intent page = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.galrifen.jpegconverter"));
        // Only the web page resolves, and with checking on the market intent cannot start, so the
        // screen falls back to the page.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(page, new ResolveInfo());
        shadowOf(app).checkActivities(true);
        assertEquals(page.getData(), click(start(FinalRateActivity.class, null), R.id.final_rate_ok_button).getData());
        FinalRateActivity back = start(FinalRateActivity.class, null);
        // Back is sent straight to onKeyDown, which records BackPress as the type.
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("BackPress", lastType());
    }
}
