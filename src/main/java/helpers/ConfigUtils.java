package helpers;

import android.content.Context;

import java.util.Map;

public final class ConfigUtils {

    /**
     * The static field `name` of the app's generated BuildConfig class, looked up by name so a
     * key a build does not define gives null instead of a compile error.
     */
    public static Object getBuildConfigValue(Context context, String name) {
        try {
            Class<?> buildConfig = Class.forName(context.getPackageName() + ".BuildConfig");
            return buildConfig.getField(name).get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /**
     * Walks nested maps along `path`, e.g. {"Data", "BannerShowDelay"}. JSON numbers may come as
     * any Number. Throws a RuntimeException when a level or the value is missing.
     */
    public static int getNestedInt(Map map, String[] path) {
        Object value = map;
        for (String key : path) {
            if (!(value instanceof Map) || !((Map) value).containsKey(key)) {
                throw new RuntimeException("config value missing: " + java.util.Arrays.toString(path));
            }
            value = ((Map) value).get(key);
        }
        return ((Number) value).intValue();
    }
}
