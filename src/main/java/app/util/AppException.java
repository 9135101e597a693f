package app.util;

/**
 * A user-data operation that is refused, e.g. adding a favourite that already exists.
 */
public class AppException extends Exception implements AppError {

    public AppException(String message) {
        super(message);
    }
}
