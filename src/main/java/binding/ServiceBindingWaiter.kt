/*
 * Lets a caller block until a bound service answers: either connect callback releases the
 * one-count latch, but only a real connection stores the binder, so it stays null after a null
 * binding.
 */
package binding

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

class ServiceBindingWaiter : ServiceConnection {
    val connectedSignal = CountDownLatch(1)
    var binder: IBinder? = null

    override fun onNullBinding(name: ComponentName) {
        connectedSignal.countDown()
    }

    override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
        binder = serviceBinder
        connectedSignal.countDown()
    }

    override fun onServiceDisconnected(name: ComponentName) = Unit
}
