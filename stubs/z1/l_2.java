// Stand-in for Crashlytics' SettingsProvider (obfuscated z1.l_2): settings that complete when they arrive; nothing fetches them here.
package z1;

import java.util.concurrent.CompletableFuture;
import org.json.JSONObject;

public class l_2 {
    private final CompletableFuture<JSONObject> settings = new CompletableFuture<>();

    /** The settings, pending until someone completes them. */
    public CompletableFuture<JSONObject> a() {
        return settings;
    }
}
