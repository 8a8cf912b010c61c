// Stand-in for the Facebook SDK's model-file directory helper (obfuscated x2.f_2).
package x2;

import android.content.Context;
import com.facebook.FacebookSdk;
import java.io.File;

public final class f_2 {
    private f_2() {
    }

    /** The app's facebook_ml directory, made if needed; null without a context or when it cannot be made. */
    public static File d() {
        Context context = FacebookSdk.getApplicationContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "facebook_ml");
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }
}
