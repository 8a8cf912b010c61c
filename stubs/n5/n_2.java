// Stand-in for Crashlytics' CrashlyticsController (obfuscated n5.n_2): its background worker e and the fatal events it wrote (d).
package n5;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.json.JSONObject;

public class n_2 {
    public final Worker e = new Worker();
    public final List<String> d = new CopyOnWriteArrayList<>();

    void a(long timestampMillis, Throwable ex, Thread thread) {
        d.add(timestampMillis + " " + thread.getName() + ": " + ex);
    }

    /** Runs tasks one at a time on its own daemon thread. */
    public static final class Worker {
        private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "crashlytics-worker");
            t.setDaemon(true);
            return t;
        });

        /** The crash task's own task, once the task has run. */
        public CompletableFuture<JSONObject> o(j_2 task) {
            return CompletableFuture.supplyAsync(() -> {
                try {
                    return task.call();
                } catch (Exception ex) {
                    throw new CompletionException(ex);
                }
            }, executor).thenCompose(inner -> inner);
        }
    }
}
