package app.util;

import java.io.IOException;

/**
 * An IOException that is also an AppError, carrying only a message.
 */
public final class TransferException extends IOException implements AppError {
    public TransferException(String str) {
        super(str);
    }
}
