// Stand-in for WorkManager's WorkerParameters: what a worker is built with.
package androidx.work;

public final class WorkerParameters {
}
