package app.util;

/**
 * Unchecked exception marked as AppError, carrying only a message.
 */
public final class AppRuntimeException extends RuntimeException implements AppError {
    public AppRuntimeException(String str) {
        super(str);
    }
}
