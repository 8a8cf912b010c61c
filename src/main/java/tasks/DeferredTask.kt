/*
 * Runs one of three deferred jobs chosen by kind: wrapping a JS reply proxy, probing a billing
 * service for supported API levels, or snapshotting a view. The billing job searches levels
 * downward from 20, stores the in-app level and flags on the client, sets its connection state,
 * reports through the client's reporter and hands the outcome to the task.
 */
package tasks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.view.View
import billing.BillingConnectionTask
import billing.BillingConstants
import billingutil.BillingResultFactory
import bundleutil.BundleHelper
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzff
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

/**
 * Each branch casts payload unchecked, so a payload that does not match kind throws
 * ClassCastException.
 */
class DeferredTask(val payload: Any, val kind: Int) : Callable<Any?> {
    // kind 0 wraps a JS reply proxy, 1 probes the billing service's supported API levels, 2 takes a JPEG snapshot of a view
    constructor(view: View) : this(WeakReference(view), 2)

    override fun call(): Any? = when (kind) {
        0 -> JsReplyProxyHolder().apply { boundary = payload as JsReplyProxyBoundaryInterface }
        1 -> {
            val task = payload as BillingConnectionTask
            synchronized(task.lock) {}
            val extraParams: Bundle? = if (!TextUtils.isEmpty(null)) {
                BundleHelper.bundleOf("accountName", null)
            } else {
                null
            }
            val billingClient = task.billingClient
            // Starts nonzero so an exception before any service reply ends in the failure branch.
            var responseCode = 3
            var resultCode: Int
            try {
                val packageName = billingClient.context.packageName
                var level = 20
                responseCode = 3
                // highest API level that supports subscriptions, 0 if none
                while (true) {
                    // Below level 3 the search gives up: if no level from 20 down to 3 returns 0,
                    // level reaches 2 and is reset to 0.
                    if (level < 3) {
                        level = 0
                        break
                    }
                    responseCode = when (extraParams) {
                        null -> billingClient.service!!.zzq(level, packageName, "subs")
                        else -> billingClient.service!!.zzc(level, packageName, "subs", extraParams)
                    }
                    if (responseCode == 0) {
                        zzb.zzi("BillingClient", "highestLevelSupportedForSubs: $level")
                        break
                    }
                    level--
                }
                // Result 9 marks missing subscription support and 1 its presence; 36 or 42 below
                // can replace either.
                if (level < 3) {
                    zzb.zzi("BillingClient", "In-app billing API does not support subscription on this device.")
                    resultCode = 9
                } else {
                    resultCode = 1
                }
                // Same downward search for in-app purchases; if no level returns 0,
                // highestInAppLevel keeps its earlier value.
                for (j in 20 downTo 3) {
                    responseCode = when (extraParams) {
                        null -> billingClient.service!!.zzq(j, packageName, "inapp")
                        else -> billingClient.service!!.zzc(j, packageName, "inapp", extraParams)
                    }
                    if (responseCode == 0) {
                        billingClient.highestInAppLevel = j
                        zzb.zzi("BillingClient", "mHighestLevelSupportedForInApp: $j")
                        break
                    }
                }
                val highestLevel = billingClient.highestInAppLevel
                // For example, an in-app level of 17 sets supportsLevel17 and
                // supportsSubscriptions but not supportsLevel20.
                billingClient.supportsLevel20 = highestLevel >= 20
                billingClient.supportsLevel17 = highestLevel >= 17
                billingClient.supportsSubscriptions = highestLevel >= 9
                if (highestLevel < 3) {
                    zzb.zzj("BillingClient", "In-app billing API version 3 is not supported on this device.")
                    resultCode = 36
                }
                // The last reply of the in-app search decides the connection: 0 gives state 2 and
                // keeps the service, anything else resets to 0 and drops it.
                if (responseCode == 0) {
                    billingClient.connectionState = 2
                } else {
                    billingClient.connectionState = 0
                    billingClient.service = null
                }
            } catch (e: Exception) {
                // Any exception from the probes resets state, drops the service and sets result 42
                // for the report.
                zzb.zzk("BillingClient", "Exception while checking if billing is supported; try to reconnect", e)
                billingClient.connectionState = 0
                billingClient.service = null
                resultCode = 42
            }
            // On failure the task always receives UNAVAILABLE; only the reporter sees the detailed
            // resultCode.
            if (responseCode == 0) {
                val reporter = billingClient.reporter
                val event = zzff.zzv()
                event.zzj(6)
                reporter.logSuccess(event.zzc())
                task.deferredNotifyResult(BillingConstants.OK)
            } else {
                val reporter = billingClient.reporter
                val result = BillingConstants.UNAVAILABLE
                reporter.logFailure(BillingResultFactory.create(resultCode, 6, result))
                task.deferredNotifyResult(result)
            }
            null
        }
        else -> {
            val view = (payload as WeakReference<View>).get()
            // A collected view or a zero width or height yields an empty string, since a bitmap
            // needs positive dimensions.
            when { view == null || view.getWidth() == 0 || view.getHeight() == 0 -> ""
                else -> Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565).let { target ->
                    view.draw(Canvas(target))
                    // JPEG quality 10 of 100 keeps the output small, and NO_WRAP encodes it as one
                    // Base64 line with no newlines.
                    ByteArrayOutputStream().let { baos ->
                        target.compress(Bitmap.CompressFormat.JPEG, 10, baos)
                        baos.toByteArray()
                    }.let { arr -> Base64.encodeToString(arr, Base64.NO_WRAP) }
                } }
        }
    }
}
