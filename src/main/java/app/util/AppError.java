package app.util;

/**
 * Marks an exception whose message is meant for the user.
 */
public interface AppError {
}
