// Stand-in for the androidx.webkit boundary interface JsReplyProxyBoundaryInterface: only its type is used.
package org.chromium.support_lib_boundary;

public interface JsReplyProxyBoundaryInterface {
}
