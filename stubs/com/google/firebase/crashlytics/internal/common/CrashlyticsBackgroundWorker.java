// Stand-in for Crashlytics' CrashlyticsBackgroundWorker: runs tasks one at a time on its own daemon thread.
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public final class CrashlyticsBackgroundWorker {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "crashlytics-worker");
        t.setDaemon(true);
        return t;
    });

    /** The crash task's own task, once the task has run. */
    public CompletableFuture<JSONObject> submitTask(FatalExceptionTask task) {
        return CompletableFuture.supplyAsync(() -> {
            try {
                return task.call();
            } catch (Exception ex) {
                throw new CompletionException(ex);
            }
        }, executor).thenCompose(inner -> inner);
    }
}
