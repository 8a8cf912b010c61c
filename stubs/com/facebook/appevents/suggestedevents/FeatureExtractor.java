// Stand-in for the Facebook SDK's suggested-events FeatureExtractor: initialized says whether prediction models are present.
package com.facebook.appevents.suggestedevents;

import java.io.File;

public final class FeatureExtractor {
    public static volatile boolean initialized;

    private FeatureExtractor() {
    }

    /** Loads the models from dir: prediction is on when it holds any file. */
    public static void initialize(File dir) {
        File[] files = dir.listFiles(File::isFile);
        initialized = files != null && files.length > 0;
    }
}
