// Stand-in for the Facebook SDK's LoggingBehavior enum: the behaviours the app turns on.
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS,
    GRAPH_API_DEBUG_INFO,
    GRAPH_API_DEBUG_WARNING
}
