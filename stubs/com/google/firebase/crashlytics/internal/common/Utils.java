// Stand-in for Crashlytics' Utils await: waits for a task at most timeoutMillis milliseconds.
package com.google.firebase.crashlytics.internal.common;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class Utils {
    public static long timeoutMillis = 4000;

    private Utils() {
    }

    public static <T> T awaitEvenIfOnMainThread(Future<T> task) throws InterruptedException, ExecutionException, TimeoutException {
        return task.get(timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
