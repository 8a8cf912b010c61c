package app.content;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityStarter {

    /* Starts the activity of the intent with the given launch options (may be null). */
    public static void start(Context context, Intent intent, Bundle options) {
        context.startActivity(intent, options);
    }
}
