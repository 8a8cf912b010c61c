// Stand-in for AndroidX webkit's BoundaryInterfaceReflectionUtil (obfuscated m8.a_2): a handler seen through a boundary interface.
package m8;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class a_2 {
    private a_2() {
    }

    /** A proxy of the interface whose calls all go to the handler. */
    public static <T> T l(Class<T> boundaryInterface, InvocationHandler handler) {
        return boundaryInterface.cast(Proxy.newProxyInstance(
                boundaryInterface.getClassLoader(), new Class<?>[] {boundaryInterface}, handler));
    }
}
