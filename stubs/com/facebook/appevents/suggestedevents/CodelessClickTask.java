// Stand-in for a Facebook SDK background task; kind 7, the only one used, logs a codeless click through the Facebook app-events logger.
package com.facebook.appevents.suggestedevents;

import android.os.Bundle;
import android.view.View;
import app.events.CodelessOnClickListener;
import com.facebook.appevents.AppEventsLogger;
import org.json.JSONObject;

public class CodelessClickTask implements Runnable {
    private final JSONObject parameters;
    private final JSONObject viewTree;
    private final CodelessOnClickListener listener;
    private final String path;

    public CodelessClickTask(JSONObject parameters, JSONObject viewTree, CodelessOnClickListener listener, String path, int kind) {
        this.parameters = parameters;
        this.viewTree = viewTree;
        this.listener = listener;
        this.path = path;
    }

    /** Logs "codeless_click" with the view, screen name, path and clicked text; nothing once the root view is gone. */
    @Override
    public void run() {
        View rootView = listener.getHostViewWeakReference().get();
        if (rootView == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("view", String.valueOf(parameters.opt("view")));
        bundle.putString("screenname", parameters.optString("screenname"));
        bundle.putString("path", path);
        bundle.putString("text", viewTree.optString("text"));
        new AppEventsLogger(rootView.getContext()).loggerImpl.logEvent(bundle, "codeless_click");
    }
}
