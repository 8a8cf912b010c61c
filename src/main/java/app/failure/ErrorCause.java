package app.failure;

import java.io.Serializable;

/**
 * The cause of a failure.
 */
public final class ErrorCause implements Serializable {
}
