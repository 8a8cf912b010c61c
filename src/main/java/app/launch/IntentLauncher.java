/*
 * Pairs an intent with an options bundle. On launch it points the intent at the given URI, then
 * hands the context, intent and options to ActivityStarter.
 */
package app.launch;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.content.ActivityStarter;
import app.content.LaunchDefaults;

public final class IntentLauncher {

    public final Intent intent;

    public final Bundle options;

    public IntentLauncher(
        final Intent in,
        final Bundle bundle
    ) {

        intent = in;
        options = bundle;
    }

    public
    void launch(
        final Context context,
        final Uri uri) {

        // Mutates the stored intent, so each launch overwrites the data URI left by the previous
        // one.
        intent.setData(uri);

        // reading the field makes sure LaunchDefaults is loaded first
        Object lock = LaunchDefaults.lock;

        ActivityStarter.start(
            context,
            intent,
            options
        );
    }
}
