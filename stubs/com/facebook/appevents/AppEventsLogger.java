// Stand-in for the Facebook SDK's AppEventsLogger: records each logged event with its parameters.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AppEventsLogger {

    public final Events loggerImpl;

    public AppEventsLogger(Context context) {
        loggerImpl = new Events(context.getPackageName());
    }

    public static final class Events {

        public final String appId;

        /** Event names in logging order; params holds each one's parameters at the same index. */
        public final List<String> names = new ArrayList<>();
        public final List<Bundle> params = new ArrayList<>();

        Events(String appId) {
            this.appId = appId;
        }

        public synchronized void logEvent(Bundle parameters, String eventName) {
            names.add(eventName);
            params.add(parameters);
            Log.d("AppEvents", appId + ": " + eventName + " " + parameters);
        }
    }
}
