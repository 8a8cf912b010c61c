// Stand-in for Crashlytics' Utils await (obfuscated n5.a0_2): waits for a task at most b milliseconds.
package n5;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class a0_2 {
    public static long b = 4000;

    private a0_2() {
    }

    public static <T> T a(Future<T> task) throws InterruptedException, ExecutionException, TimeoutException {
        return task.get(b, TimeUnit.MILLISECONDS);
    }
}
