package reminders;

/**
 * The app's reminder manager; one instance, created by ReminderWork.
 */
public final class ReminderManager {

    public static ReminderManager instance;
}
