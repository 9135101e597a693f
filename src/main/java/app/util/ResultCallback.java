package app.util;

/**
 * Receives one result as a plain Object.
 */
public interface ResultCallback {
    void onResult(Object obj);
}
