/*
 * Unchecked exception carrying an IOException, kept as the cause and in two fields.
 */
package app.util;

import java.io.IOException;

public final class IOExceptionWrapper extends RuntimeException {
    public IOException cause;
    public final IOException exception;

    public IOExceptionWrapper(IOException exception) {
        super(exception);
        this.exception = exception;
        this.cause = exception;
    }
}
