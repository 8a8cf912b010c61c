// Stand-in for the Facebook SDK's FacebookSdk: debug flag h, enabled logging behaviours b, the background executor and the app id.
package com.facebook;

import android.content.Context;
import app.adapter.BillingApplication;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FacebookSdk {
    public static volatile boolean h;
    public static final Set<LoggingBehavior> b = new HashSet<>();

    private static final Executor executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "facebook-sdk");
        t.setDaemon(true);
        return t;
    });

    private FacebookSdk() {
    }

    public static Executor d() {
        return executor;
    }

    /** The app's context; null before the application has started. */
    public static Context c() {
        return BillingApplication.appContext;
    }

    /** The app id: no Facebook app id is configured, so the app's package name stands for it. */
    public static String b() {
        Context context = c();
        return context == null ? null : context.getPackageName();
    }
}
