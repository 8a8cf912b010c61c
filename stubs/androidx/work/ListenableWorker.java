// Stand-in for WorkManager's ListenableWorker: holds the context and parameters of a worker.
package androidx.work;

import android.content.Context;

public abstract class ListenableWorker {

    /* The outcome of a worker's run. */
    public abstract static class Result {

        /* A run that succeeded, with its output data. */
        public static final class Success extends Result {

            private final Data outputData;

            public Success(Data outputData) {
                this.outputData = outputData;
            }

            public Data getOutputData() {
                return outputData;
            }
        }
    }

    public final Context appContext;
    public final WorkerParameters workerParams;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext;
        this.workerParams = workerParams;
    }
}
