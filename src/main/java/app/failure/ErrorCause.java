package app.failure;

import java.io.Serializable;

/**
 * What went wrong, as a short reason.
 */
public final class ErrorCause implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String reason;

    public ErrorCause(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
