// Stand-in for Crashlytics' SettingsProvider: settings that complete when they arrive; nothing fetches them here.
package com.google.firebase.crashlytics.internal.settings;

import java.util.concurrent.CompletableFuture;
import org.json.JSONObject;

public class SettingsProvider {
    private final CompletableFuture<JSONObject> settings = new CompletableFuture<>();

    /** The settings, pending until someone completes them. */
    public CompletableFuture<JSONObject> getSettingsAsync() {
        return settings;
    }
}
