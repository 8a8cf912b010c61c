package tasks

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

/** Holds the boundary object of a JavaScript reply proxy. */
class JsReplyProxyHolder {
    lateinit var boundary: JsReplyProxyBoundaryInterface
}
