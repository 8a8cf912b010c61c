/*
 * Static helpers shared across the app: event logging through a pluggable EventLogger, a tri-state
 * `ready` flag, a typeface cache and an email launcher. logEventPairs turns alternating key/value
 * strings into a map and hands it to logEvent. logEvent forwards to `logger` once that field is
 * assigned and otherwise only writes a debug line. InterstitialAdManager fills `ready`, and the
 * billing listeners read it.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;

import java.util.HashMap;

public abstract class Analytics {

    public static final HashMap<String, String> eventParams = new HashMap<>();

    /**
     * Null means not yet decided; InterstitialAdManager sets it to true when the installer package
     * is the Play Store and to false otherwise.
     */
    public static Boolean ready = null;

    /* Typefaces loaded from assets, by asset path. */
    public static final HashMap<String, Typeface> fontCache = new HashMap<>();

    /**
     * Until this is assigned, every logEvent call is dropped after a debug message.
     */
    public static EventLogger logger;

    /* Log event indexed by name with parameters. */
    public static void logEvent(String eventName, HashMap parameters) {
        if (logger != null) {
            logger.logEvent(eventName, parameters);
        } else {
            com.facebook.appevents.InternalLogger.d("Logger has not been initialized yet");
        }
    }

    public static void logEventPairs(String name, String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        // An odd count drops the trailing unpaired key; for example ("a","1","b") gives len 2 and
        // the map {a=1}, and no pairs gives an empty map.
        int len = pairs.length % 2 == 0 ? pairs.length : pairs.length - 1;
        for (int i = 0; i < len; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        logEvent(name, map);
        // The event name also goes to the internal error log, whether or not a logger is set.
        com.facebook.appevents.InternalLogger.e("event", name);
    }

    public static void sendEmail(Activity activity, String emailto, String subject, String message) {
        try {
            // The recipient text is appended unencoded after the mailto: scheme.
            Uri uri = Uri.parse("mailto:" + emailto);
            Intent send = new Intent(Intent.ACTION_SENDTO, uri);
            send.putExtra(Intent.EXTRA_SUBJECT, subject);
            send.putExtra(Intent.EXTRA_TEXT, message);
            // Any exception while launching, for instance when no app handles mailto, is caught
            // and ignored, so the caller gets no signal.
            send.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(send);
        } catch (Exception e) {
        }
    }
}
