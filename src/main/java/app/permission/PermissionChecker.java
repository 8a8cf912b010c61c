package app.permission;

import android.content.Context;

public final class PermissionChecker {

    /** 0 (PERMISSION_GRANTED) when the app may write external storage, -1 when not. */
    public static int checkStorage(Context context) {
        return context.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }
}
