/*
 * Final failure type that forwards a message, two error causes and an id to its base class,
 * leaving the last two arguments null.
 */
package app.error;

import app.failure.BaseFailure;
import app.failure.ErrorCause;

public final class ParseFailure
       extends BaseFailure {

    private static final long serialVersionUID = 2146314636913113935L;

    public ParseFailure(
            final String message,
            final ErrorCause cause,
            final String uid,
            final ErrorCause option) {
        super(message, cause, uid, option, null, null);
    }
}
