package bundleutil;

import android.os.Bundle;

public final class BundleHelper {

    private BundleHelper() {
    }

    /** A bundle holding the one string value (which may be null) under key. */
    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
