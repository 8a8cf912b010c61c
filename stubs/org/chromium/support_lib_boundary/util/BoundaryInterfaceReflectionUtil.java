// Stand-in for AndroidX webkit's BoundaryInterfaceReflectionUtil: a handler seen through a boundary interface.
package org.chromium.support_lib_boundary.util;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class BoundaryInterfaceReflectionUtil {
    private BoundaryInterfaceReflectionUtil() {
    }

    /** A proxy of the interface whose calls all go to the handler. */
    public static <T> T castToSuppLibClass(Class<T> boundaryInterface, InvocationHandler handler) {
        return boundaryInterface.cast(Proxy.newProxyInstance(
                boundaryInterface.getClassLoader(), new Class<?>[] {boundaryInterface}, handler));
    }
}
