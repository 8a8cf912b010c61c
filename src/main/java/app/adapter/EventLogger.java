/*
 * Defines the single callback that Analytics.logEvent hands each event name and its string
 * parameters to.
 */
package app.adapter;

import java.util.HashMap;

/**
 * Log events.
 *
 */
public interface EventLogger {

    void logEvent(String eventName, HashMap<String, String> parameters);
}
