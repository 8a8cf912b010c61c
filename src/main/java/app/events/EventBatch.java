/*
 * Holds an event's key, label and value list, plus one static listener set shared by every
 * instance. Each getter first asks SafeGuard whether it is disabled and returns null if so, or if
 * the guarded read throws.
 */
package app.events;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

import app.guard.SafeGuard;

public final class EventBatch {

    /**
     * Returns the shared set itself, so a caller that adds or removes listeners changes it for
     * everyone.
     */
    public static final CopyOnWriteArraySet getListeners() {
        if (SafeGuard.isDisabled(EventBatch.class)) {
            return null;
        }

        try {
            return listeners;
        } catch (final Throwable t) {
            SafeGuard.handleThrowable(EventBatch.class, t);
        }

        return null;
    }

    public static final CopyOnWriteArraySet listeners
                         = new CopyOnWriteArraySet();

    public final String key;

    public final String label;

    public final List values;

    /**
     * Builds a fresh ArrayList with the same elements, so changing the result leaves values
     * untouched; a null values list makes the ArrayList constructor throw, and the catch then
     * yields null.
     */
    public ArrayList getValuesCopy() {
        if (SafeGuard.isDisabled(this)) {
            return null;
        }

        try {
            return new ArrayList(this.values);
        } catch (final Throwable t) {
            SafeGuard.handleThrowable(this, t);
        }

        return null;
    }

    /**
     * Keeps the list reference as passed, so later changes by the caller show through values.
     */
    public EventBatch(String key, String label, List values) {
        this.key = key;
        this.label = label;
        this.values = values;
    }

    public String getKey() {
        if (SafeGuard.isDisabled(this)) {
            return null;
        }

        try {
            return this.key;
        } catch (final Throwable t) {
            SafeGuard.handleThrowable(this, t);
        }

        return null;
    }
}
