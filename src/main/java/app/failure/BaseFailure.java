package app.failure;

/**
 * A failure with its message and the underlying throwable.
 */
public class BaseFailure extends Exception {

    private static final long serialVersionUID = 1L;

    public BaseFailure(String message, ErrorCause cause, String uid, ErrorCause option,
                       Object data, Throwable throwable) {
        super(message, throwable);
    }
}
