package app.callback;

/**
 * Type of the callback a pending request holds until its result is known.
 */
public interface Callback {
}
