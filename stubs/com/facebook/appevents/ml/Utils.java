// Stand-in for the Facebook SDK's ml Utils: the model-file directory.
package com.facebook.appevents.ml;

import android.content.Context;
import com.facebook.FacebookSdk;
import java.io.File;

public final class Utils {
    private Utils() {
    }

    /** The app's facebook_ml directory, made if needed; null without a context or when it cannot be made. */
    public static File getMlDir() {
        Context context = FacebookSdk.getApplicationContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "facebook_ml");
        return dir.isDirectory() || dir.mkdirs() ? dir : null;
    }
}
