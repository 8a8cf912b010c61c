// Stand-in for Crashlytics' fatal-exception task: writes the crash, then waits on the settings.
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.settings.SettingsProvider;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import org.json.JSONObject;

public class FatalExceptionTask implements Callable<CompletableFuture<JSONObject>> {
    private final CrashlyticsController controller;
    private final long timestampMillis;
    private final Throwable ex;
    private final Thread thread;
    private final SettingsProvider settingsProvider;

    public FatalExceptionTask(CrashlyticsController controller, long timestampMillis, Throwable ex, Thread thread,
            SettingsProvider settingsProvider) {
        this.controller = controller;
        this.timestampMillis = timestampMillis;
        this.ex = ex;
        this.thread = thread;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public CompletableFuture<JSONObject> call() {
        controller.writeFatalEvent(timestampMillis, ex, thread);
        // Only the settings are awaited here; Crashlytics chains the sending of reports onto them.
        return settingsProvider.getSettingsAsync();
    }
}
