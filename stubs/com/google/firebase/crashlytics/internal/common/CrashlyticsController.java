// Stand-in for Crashlytics' CrashlyticsController: its background worker and the fatal events it wrote.
package com.google.firebase.crashlytics.internal.common;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashlyticsController {
    public final CrashlyticsBackgroundWorker backgroundWorker = new CrashlyticsBackgroundWorker();
    public final List<String> fatalEvents = new CopyOnWriteArrayList<>();

    void writeFatalEvent(long timestampMillis, Throwable ex, Thread thread) {
        fatalEvents.add(timestampMillis + " " + thread.getName() + ": " + ex);
    }
}
