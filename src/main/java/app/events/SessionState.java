/*
 * A static flag plus one eagerly created shared instance, with no behavior.
 */
package app.events;

public final class SessionState {

    public static boolean enabled;

    public static final SessionState instance
                         = new SessionState();
}
