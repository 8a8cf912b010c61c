/*
 * A main method runs one test class through JUnitCore and exits with 0 or 1. Settings reach the
 * test as system properties set before the run. The test starts MainActivity, prints the loaded
 * config, the last toast and the view tree, and draws the decor view into a PNG only when a
 * screenshot path was set.
 */
package launch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.adapter.ConfigLoader;

import com.galrifen.jpegconverter.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in its host: the manifest's JpegApplication, then MainActivity, and prints what the
 * screen holds. Where Robolectric's native graphics exist (x86_64) it also saves a PNG screenshot.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // The test runs in Robolectric's own class loader, so the path goes through a system property.
        String arch = System.getProperty("os.arch");
        // Native graphics are turned on only for these architecture names; elsewhere no screenshot
        // path is set, so the test skips drawing.
        if (arch.equals("amd64") || arch.equals("x86_64")) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
            // The first argument, if given, names the PNG; otherwise the default file name is
            // used.
            System.setProperty("start.screenshot", args.length > 0 ? args[0] : "main-screen.png");
        }
        // Robolectric's own logging goes to standard output, next to the printed report.
        System.setProperty("robolectric.logging", "stdout");
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exits with 0 only when every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work that startup posted to the main thread, so any toast it raised is
        // in place before printing.
        ShadowLooper.idleMainLooper();
        ConfigLoader loader = ConfigLoader.getInstance();
        System.out.println("== config file " + loader.configName + " parsed: " + loader.config);
        System.out.println("== last toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("== screen of " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
        String screenshot = System.getProperty("start.screenshot");
        if (screenshot != null) {
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; a zero width or height would make
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(screenshot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot saved to " + screenshot);
        }
    }

    static void print(View view, String indent) {
        // Builds one line per view, depth first, with two more spaces of indent for each level:
        // the class name, the resource entry name, the text, the enabled state, the visibility
        // when not visible, and a solid background color as eight hex digits.
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            line.append(" id=").append(view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        line.append(view.isEnabled() ? " enabled" : " disabled");
        line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " gone" : " invisible");
        Drawable background = view.getBackground();
        // getColor on a GradientDrawable can return null, for example when gradient colors are
        // set, so it is checked before the default color is read.
        if (background instanceof GradientDrawable && ((GradientDrawable) background).getColor() != null) {
            line.append(String.format(" background=#%08X", ((GradientDrawable) background).getColor().getDefaultColor()));
        } else if (background instanceof ColorDrawable) {
            line.append(String.format(" background=#%08X", ((ColorDrawable) background).getColor()));
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses into each child in order, so the printed order follows the layout's child
            // order.
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
