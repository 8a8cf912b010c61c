// Stand-in for the Facebook SDK's FacebookSdk: the debug flag, the enabled logging behaviours, the background executor and the app id.
package com.facebook;

import android.content.Context;
import app.adapter.BillingApplication;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FacebookSdk {
    public static volatile boolean isDebugEnabled;
    public static final Set<LoggingBehavior> loggingBehaviors = new HashSet<>();

    private static final Executor executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "facebook-sdk");
        t.setDaemon(true);
        return t;
    });

    private FacebookSdk() {
    }

    public static Executor getExecutor() {
        return executor;
    }

    /** The app's context; null before the application has started. */
    public static Context getApplicationContext() {
        return BillingApplication.appContext;
    }

    /** The app id: no Facebook app id is configured, so the app's package name stands for it. */
    public static String getApplicationId() {
        Context context = getApplicationContext();
        return context == null ? null : context.getPackageName();
    }
}
