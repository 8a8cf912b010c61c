// Stand-in for WorkManager's obfuscated m_2: the success Result with its output data.
package androidx.work;

public final class m_2 extends ListenableWorker.Result {

    public final Data outputData;

    public m_2(Data outputData) {
        this.outputData = outputData;
    }
}
