package app.content;

public final class LaunchDefaults {

    /* Shared lock of the launch helpers. */
    public static final Object lock = new Object();
}
