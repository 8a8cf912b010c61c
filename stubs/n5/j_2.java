// Stand-in for Crashlytics' fatal-exception task (obfuscated n5.j_2): writes the crash, then waits on the settings.
package n5;

import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import org.json.JSONObject;
import z1.l_2;

public class j_2 implements Callable<CompletableFuture<JSONObject>> {
    private final n_2 controller;
    private final long timestampMillis;
    private final Throwable ex;
    private final Thread thread;
    private final l_2 settingsProvider;

    public j_2(n_2 controller, long timestampMillis, Throwable ex, Thread thread, l_2 settingsProvider) {
        this.controller = controller;
        this.timestampMillis = timestampMillis;
        this.ex = ex;
        this.thread = thread;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public CompletableFuture<JSONObject> call() {
        controller.a(timestampMillis, ex, thread);
        return settingsProvider.a();
    }
}
