package app.failure;

/**
 * A failure with its causes: the message and cause, the id of what failed with the cause of the
 * option it came from, any extra data and the underlying throwable.
 */
public class BaseFailure extends Exception {

    private static final long serialVersionUID = 1L;

    public final ErrorCause errorCause;
    public final String uid;
    public final ErrorCause option;
    public final Object data;

    public BaseFailure(String message, ErrorCause cause, String uid, ErrorCause option,
                       Object data, Throwable throwable) {
        super(message, throwable);
        this.errorCause = cause;
        this.uid = uid;
        this.option = option;
        this.data = data;
    }
}
