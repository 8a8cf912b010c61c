// Stand-in for the androidx.webkit boundary interface StaticsBoundaryInterface: only its type is used.
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
