// Stand-in for the Play Billing library's BillingClientImpl: connection state, the store's service, async calls.
package billing;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.adapter.InAppBillingListener;

import billingutil.BillingResultFactory;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BillingClientImpl {

    public final Context context;
    public final BillingHub reporter;
    public final BillingHub receiverHub;
    public final String libraryVersion = "7.0.0";
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int connectionState;
    public BillingConnectionTask connectionTask;
    public BillingService service;
    public int highestInAppLevel;
    public boolean supportsLevel20;
    public boolean supportsLevel17;
    public boolean supportsSubscriptions;
    public boolean acknowledgeSupported;
    /** One worker thread runs the calls to the store, in order. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "PlayBillingLibrary");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler resultHandler = new Handler(Looper.getMainLooper());

    public BillingClientImpl(Context context, InAppBillingListener listener) {
        this.context = context.getApplicationContext();
        reporter = new BillingHub(this.context, null);
        BillingBroadcastReceiver receiver = new BillingBroadcastReceiver(listener);
        receiverHub = new BillingHub(this.context, receiver);
        receiver.hub = receiverHub;
    }

    public boolean isConnected() {
        return connectionState == 2 && service != null && connectionTask != null;
    }

    public Handler getResultHandler() {
        return resultHandler;
    }

    public BillingResult getAsyncFailureResult() {
        return connectionState == 0 || connectionState == 3 ? BillingConstants.CLIENT_NOT_READY : BillingConstants.ERROR;
    }

    /** Runs task on the worker; onTimeout runs on handler if the task is still running after 30 s. Null if the worker refused it. */
    public Future executeAsync(Callable task, Runnable onTimeout, Handler handler) {
        try {
            Future future = executor.submit(task);
            handler.postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    zzb.zzj("BillingClient", "Async task is taking too long, cancel it!");
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, 30000L);
            return future;
        } catch (Exception e) {
            zzb.zzk("BillingClient", "Async task throws exception!", e);
            return null;
        }
    }

    public void queryProductDetailsAsync(ProductDetailsQuery query, ProductDetailsResponseListener listener) {
        if (!isConnected()) {
            BillingResult result = BillingConstants.CLIENT_NOT_READY;
            reporter.logFailure(BillingResultFactory.create(2, 7, result));
            listener.onProductDetailsResponse(result, new ArrayList());
            return;
        }
        if (executeAsync(() -> {
                fetchProductDetails(query, listener);
                return null;
            }, () -> {
                BillingResult result = BillingConstants.SERVICE_TIMEOUT;
                reporter.logFailure(BillingResultFactory.create(24, 7, result));
                listener.onProductDetailsResponse(result, new ArrayList());
            }, getResultHandler()) == null) {
            BillingResult result = getAsyncFailureResult();
            reporter.logFailure(BillingResultFactory.create(25, 7, result));
            listener.onProductDetailsResponse(result, new ArrayList());
        }
    }

    /** On the worker: asks the store for the query's products and posts what it answered to the listener. */
    private void fetchProductDetails(ProductDetailsQuery query, ProductDetailsResponseListener listener) {
        ArrayList<ProductDetails> list = new ArrayList<>();
        BillingResult result;
        try {
            ArrayList<String> ids = new ArrayList<>();
            for (ProductDetailsQuery.Product product : query.products) {
                ids.add(product.productId);
            }
            Bundle request = new Bundle();
            request.putStringArrayList("ITEM_ID_LIST", ids);
            Bundle response = service.getProductDetails(20, context.getPackageName(), query.products.get(0).productType, request);
            result = new BillingResult(response.getInt("RESPONSE_CODE"), response.getString("DEBUG_MESSAGE", ""));
            if (result.responseCode == 0) {
                for (String json : response.getStringArrayList("DETAILS_LIST")) {
                    list.add(new ProductDetails(json));
                }
            } else {
                reporter.logFailure(BillingResultFactory.create(23, 7, result));
            }
        } catch (Exception e) {
            zzb.zzk("BillingClient", "queryProductDetailsAsync got an exception", e);
            list.clear();
            result = BillingConstants.ERROR;
            reporter.logFailure(BillingResultFactory.create(43, 7, result));
        }
        BillingResult answer = result;
        resultHandler.post(() -> listener.onProductDetailsResponse(answer, list));
    }
}
