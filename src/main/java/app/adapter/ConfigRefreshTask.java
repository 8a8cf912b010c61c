package app.adapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Map;

/**
 * Background refresh of the remote config: downloads configPath into configName and reloads the
 * config from it. On any failure the config already loaded (the bundled one) stays.
 */
public final class ConfigRefreshTask implements Runnable {

    public final ConfigLoader loader;

    public final int kind;

    public ConfigRefreshTask(ConfigLoader loader, int kind) {
        this.loader = loader;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Downloaded beside the config first, so a broken download never replaces a good file.
        File part = new File(loader.configName + ".part");
        try {
            try (InputStream in = new URL(loader.configPath).openStream();
                 OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            Map config = ConfigLoader.loadConfig(part.getPath());
            if (config == null) {
                part.delete();
                com.facebook.appevents.InternalLogger.e("RemoteConfig", "downloaded config unreadable, keeping the current one");
                return;
            }
            part.renameTo(new File(loader.configName));
            loader.config = config;
            com.facebook.appevents.InternalLogger.e("RemoteConfig", "config refreshed");
        } catch (Exception e) {
            part.delete();
            com.facebook.appevents.InternalLogger.e("RemoteConfig", "refresh failed, keeping the current config: " + e);
        }
    }
}
