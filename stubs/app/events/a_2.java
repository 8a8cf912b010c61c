// Stand-in for the Facebook SDK's suggested-events model manager (obfuscated app.events.a_2): f says whether prediction models are present.
package app.events;

import java.io.File;

public final class a_2 {
    public static volatile boolean f;

    private a_2() {
    }

    /** Loads the models from dir: prediction is on when it holds any file. */
    public static void d(File dir) {
        File[] files = dir.listFiles(File::isFile);
        f = files != null && files.length > 0;
    }
}
