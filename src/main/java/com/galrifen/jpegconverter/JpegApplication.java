/*
 * Application class that prepares shared billing state, loads the app config, builds the product
 * id lists and starts the billing connection before any screen runs. The constructor creates the
 * collections and listeners that initialize later fills and uses. onCreate calls initialize and
 * then registers a receiver for screen on and off. initialize runs three stages in order: a
 * one-time config setup on the ConfigLoader singleton, product id lists read from build config
 * values, and a billing service bind whose outcome goes to a SubsBillingListener.
 */
package com.galrifen.jpegconverter;

import app.adapter.Analytics;
import app.adapter.BillingApplication;
import app.adapter.ConfigLoader;
import app.adapter.ConfigRefreshTask;
import app.adapter.InAppBillingListener;
import app.adapter.SubsBillingListener;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.PowerManager;

import billing.BillingBroadcastReceiver;
import billing.BillingClientImpl;
import billing.BillingConnectionTask;
import billing.BillingConstants;
import billing.BillingHub;
import billing.BillingResult;
import billing.ProductDetailsQuery;

import billingutil.BillingResultFactory;

import helpers.ConfigUtils;

import com.facebook.appevents.InternalLogger;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfe;
import com.google.android.gms.internal.play_billing.zzff;
import com.google.firebase.analytics.FirebaseAnalytics;

import compat.ReceiverCompat;

import handlers.ScreenStateReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import app.adapter.ViewAdapter;

/**
 * Holds the billing state in inherited BillingApplication fields, which the constructor must
 * create before initialize appends to them.
 */
public class JpegApplication extends BillingApplication {

    public FirebaseAnalytics analytics;
    public AppEventsLogger appEvents;

    /**
     * Creates every collection that initialize appends to, so they are non-null when onCreate
     * runs; it also sets inAppListener, which is what lets the null check in initialize pass.
     */
    public JpegApplication() {
        subsProductDetails = new HashMap();
        inAppProductDetails = new HashMap();
        purchasedInAppSkus = new Vector();
        inAppSkuQueue = new LinkedList();
        purchasedSubSkus = new Vector();
        subsSkuQueue = new LinkedList();
        toast = null;
        dialog = new ScreenStateReceiver(this, 8);
        inAppListener = new InAppBillingListener(this);
    }

    @Override
    public final void onCreate() {
        // initialize calls super.onCreate, so the base class setup runs before the screen receiver
        // below is registered.
        initialize();

        PowerManager systemService = (PowerManager) getSystemService(POWER_SERVICE);
        systemService.isScreenOn();
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // From API 33 (TIRAMISU) the registration goes through ReceiverCompat; older versions use
        // the plain registerReceiver call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(JpegApplication.this, dialog, intentFilter);
        } else {
            registerReceiver(dialog, intentFilter);
        }
    }

    /**
     * Has three stages in a fixed order: config, product ids, billing. It returns early only when
     * the billing service binds; every other path ends by reporting a setup result to the subs
     * listener.
     */
    public final void initialize() {
        super.onCreate();

        Analytics.logger = new ViewAdapter(this, 17);

        String packageName = getPackageName();
        // Logging is made non-verbose and tagged with the package name before the first message
        // below is written.
        InternalLogger.verbose = false;
        InternalLogger.tag = packageName;
        InternalLogger.d("Application has initialized");

        // The loader is a singleton; locking on it and checking loaded makes the setup run at most
        // once, even if initialize is called again.
        ConfigLoader configLoader = ConfigLoader.getInstance();
        String remoteUrl = (String) ConfigUtils.getBuildConfigValue(this, "REMOTE_CONF_URL");
        // The label lets an IO failure leave the synchronized block without setting loaded, so a
        // later call tries the whole setup again.
        configSetup:
        synchronized (configLoader) {
            if (!configLoader.loaded) {
                configLoader.context = appContext;
                configLoader.configPath = remoteUrl;
                StringBuilder builder = new StringBuilder();
                // The config path is the files directory plus the version name, for example
                // "<filesDir>/1.4", so each app version gets its own file. If the version lookup
                // fails, versionName stays null and the path ends in "null".
                builder.append(appContext.getFilesDir().getPath().toString()).append("/");
                PackageManager packageManager = appContext.getPackageManager();
                String versionName = null;
                try {
                    versionName = packageManager.getPackageInfo(appContext.getPackageName(), 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                builder.append(versionName);
                configLoader.configName = builder.toString();

                try {
                    File file = new File(configLoader.configName);
                    // Copy the bundled default config on first start of this version
                    if (!file.exists()) {
                        // The copy moves 1 KB chunks until read returns -1, and try-with-resources
                        // closes both streams even when a write fails.
                        try (InputStream open = appContext.getAssets().open("conf.bs")) {
                            file.createNewFile();
                            try (OutputStream fileOutputStream = new FileOutputStream(file)) {
                                byte[] buffer = new byte[1024];
                                while (true) {
                                    int read = open.read(buffer);
                                    if (read == -1) {
                                        break;
                                    }
                                    fileOutputStream.write(buffer, 0, read);
                                }
                            }
                        }
                    }
                    // The file is parsed whether it was just copied or was already there. An
                    // IOException from the copy or the parse skips everything that follows,
                    // including the refresh thread.
                    configLoader.config = ConfigLoader.loadConfig(configLoader.configName);
                } catch (IOException e2) {
                    e2.printStackTrace();
                    InternalLogger.e("RemoteConfig", "io exception happen when parse config file");
                    break configSetup;
                }
                String remoteConfigUrl = configLoader.configPath;
                if (remoteConfigUrl != null) {
                    InternalLogger.e("RemoteConfig", remoteConfigUrl);
                } else {
                    InternalLogger.e("RemoteConfig", "remoteURL null");
                }
                // loaded is set only after a successful parse.
                configLoader.loaded = true;
                // The debug field acts here as a started flag, so the refresh thread is started
                // only once per loader.
                if (!configLoader.debug) {
                    configLoader.debug = true;
                    InternalLogger.e("RemoteConfig", "do the real refreshing");
                    // The refresh runs on its own thread so onCreate is not held up by it.
                    new Thread(new ConfigRefreshTask(configLoader, 17)).start();
                }
            }
        }

        // Each value is a space-separated list of product ids, and a null value adds nothing. For
        // example "a b" adds "a" and "b" to the id list and queues two products. Two spaces in a
        // row give an empty id, which is added like any other.
        String inapp = (String) ConfigUtils.getBuildConfigValue(this, "SKU_PRO_INAPP");
        String subweek = (String) ConfigUtils.getBuildConfigValue(this, "SKU_PRO_SUB_WEEKLY");
        String submonth = (String) ConfigUtils.getBuildConfigValue(this, "SKU_PRO_SUB_MONTHLY");
        String subyear = (String) ConfigUtils.getBuildConfigValue(this, "SKU_PRO_SUB_YEARLY");
        String subyGift = (String) ConfigUtils.getBuildConfigValue(this, "SKU_PRO_GIFT_SUB_YEARLY");

        // In-app ids go to purchasedInAppSkus and are queued with the type "inapp".
        if (inapp != null) {
            String[] inappList = inapp.split(" ");
            for (String sku : inappList) {
                purchasedInAppSkus.add(sku);
                ProductDetailsQuery.Product.Builder productBuilder = new ProductDetailsQuery.Product.Builder();
                productBuilder.setProductId(sku);
                productBuilder.setProductType("inapp");
                inAppSkuQueue.add(productBuilder.build());
            }
        }
        // Weekly, monthly, yearly and gift ids all go to the same subscription lists with the type
        // "subs", so subsSkuQueue holds them in that order.
        if (subweek != null) {
            String[] weeklyList = subweek.split(" ");
            for (String sku : weeklyList) {
                purchasedSubSkus.add(sku);
                ProductDetailsQuery.Product.Builder productBuilder = new ProductDetailsQuery.Product.Builder();
                productBuilder.setProductId(sku);
                productBuilder.setProductType("subs");
                subsSkuQueue.add(productBuilder.build());
            }
        }
        if (submonth != null) {
            String[] monthlyList = submonth.split(" ");
            for (String sku : monthlyList) {
                purchasedSubSkus.add(sku);
                ProductDetailsQuery.Product.Builder productBuilder = new ProductDetailsQuery.Product.Builder();
                productBuilder.setProductId(sku);
                productBuilder.setProductType("subs");
                subsSkuQueue.add(productBuilder.build());
            }
        }
        if (subyear != null) {
            String[] yearlyList = subyear.split(" ");
            for (String sku : yearlyList) {
                purchasedSubSkus.add(sku);
                ProductDetailsQuery.Product.Builder productBuilder = new ProductDetailsQuery.Product.Builder();
                productBuilder.setProductId(sku);
                productBuilder.setProductType("subs");
                subsSkuQueue.add(productBuilder.build());
            }
        }
        if (subyGift != null) {
            String[] giftList = subyGift.split(" ");
            for (String sku : giftList) {
                purchasedSubSkus.add(sku);
                ProductDetailsQuery.Product.Builder productBuilder = new ProductDetailsQuery.Product.Builder();
                productBuilder.setProductId(sku);
                productBuilder.setProductType("subs");
                subsSkuQueue.add(productBuilder.build());
            }
        }

        // init billing
        if (inAppListener == null) {
            // The constructor always sets inAppListener, so this throws only if the field is
            // cleared between construction and onCreate.
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        // Purchase updates go to inAppListener through the client, while the setup outcome of this
        // connection attempt goes to subsBillingListener.
        BillingClientImpl billingClient1 = new BillingClientImpl(this, inAppListener);
        this.billingClient = billingClient1;
        SubsBillingListener subsBillingListener = new SubsBillingListener(this);

        // Four cases follow: already connected reports OK, state 1 reports already connecting,
        // state 3 reports closed, and any other state starts a new bind. Each of the first three
        // logs to the client's reporter before calling the listener.
        boolean connected = billingClient1.isConnected();
        if (connected) {
            zzb.zzi("BillingClient", "Service connection is valid. No need to re-initialize.");
            BillingHub reporter = billingClient1.reporter;
            zzfe event = zzff.zzv();
            event.zzj(6);
            reporter.logSuccess(event.zzc());
            BillingResult billingResult = BillingConstants.OK;
            subsBillingListener.onBillingSetupFinished(billingResult);
        } else if (billingClient1.connectionState == 1) {
            zzb.zzj("BillingClient", "Client is already in the process of connecting to billing service.");
            BillingHub reporter = billingClient1.reporter;
            BillingResult alreadyConnecting = BillingConstants.ALREADY_CONNECTING;
            reporter.logFailure(BillingResultFactory.create(37, 6, alreadyConnecting));
            subsBillingListener.onBillingSetupFinished(alreadyConnecting);
        } else if (billingClient1.connectionState == 3) {
            zzb.zzj("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            BillingHub reporter = billingClient1.reporter;
            BillingResult closedResult = BillingConstants.CLOSED;
            reporter.logFailure(BillingResultFactory.create(38, 6, closedResult));
            subsBillingListener.onBillingSetupFinished(closedResult);
        } else {
            // The state is set to 1 before binding, so a second call made while the bind is in
            // progress takes the already-connecting branch above.
            billingClient1.connectionState = 1;
            BillingHub receiverHub = billingClient1.receiverHub;
            IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            intentFilter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            BillingBroadcastReceiver billingBroadcastReceiver = receiverHub.receiver;
            Context context = receiverHub.context;

            // The registered flag keeps the purchases-updated receiver from being registered twice
            // on the same hub.
            if (!billingBroadcastReceiver.registered) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ReceiverCompat.registerReceiver(context, billingBroadcastReceiver.hub.receiver, intentFilter);
                } else {
                    context.registerReceiver(billingBroadcastReceiver.hub.receiver, intentFilter);
                }
                billingBroadcastReceiver.registered = true;
            }
            zzb.zzi("BillingClient", "Starting in-app billing setup.");
            // The task is stored on the client and is also the ServiceConnection passed to
            // bindService below.
            billingClient1.connectionTask = new BillingConnectionTask(billingClient1, subsBillingListener);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            PackageManager packageManager2 = billingClient1.context.getPackageManager();
            // Only the first resolved service is checked. The error code comes out as 41 for an
            // empty or null list, 40 for a wrong package or a null name, 39 when bindService
            // refuses, and it stays 1 when serviceInfo is null.
            List<ResolveInfo> queryIntentServices = packageManager2.queryIntentServices(intent, 0);
            // Error code reported when the billing service can't be bound
            int errorCode = 1;
            if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String servicePackage = serviceInfo.packageName;
                    String serviceName = serviceInfo.name;
                    if ("com.android.vending".equals(servicePackage) && serviceName != null) {
                        ComponentName componentName = new ComponentName(servicePackage, serviceName);
                        Intent intent2 = new Intent(intent);
                        intent2.setComponent(componentName);
                        intent2.putExtra("playBillingLibraryVersion", billingClient1.libraryVersion);
                        BillingConnectionTask billingConnectionTask = billingClient1.connectionTask;
                        // With BIND_AUTO_CREATE the service is started if it isn't
                        // already running.
                        int billingFlags = Context.BIND_AUTO_CREATE;
                        Context context2 = billingClient1.context;
                        // On success the method returns here and leaves the setup result to the
                        // connection task; every failure falls through to the unavailable report
                        // below.
                        if (context2.bindService(intent2, billingConnectionTask, billingFlags)) {
                            zzb.zzi("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        zzb.zzj("BillingClient", "Connection to Billing service is blocked.");
                        errorCode = 39;
                    } else {
                        zzb.zzj("BillingClient", "The device doesn't have valid Play Store.");
                        errorCode = 40;
                    }
                }
            } else {
                errorCode = 41;
            }
            // Resetting the state to 0 lets a later call try to bind again instead of taking the
            // already-connecting branch.
            billingClient1.connectionState = 0;
            zzb.zzi("BillingClient", "Billing service unavailable on device.");
            BillingHub reporter = billingClient1.reporter;
            BillingResult unavailable = BillingConstants.UNAVAILABLE;
            reporter.logFailure(BillingResultFactory.create(errorCode, 6, unavailable));
            subsBillingListener.onBillingSetupFinished(unavailable);
        }
    }
}
