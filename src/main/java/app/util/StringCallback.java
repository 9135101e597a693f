package app.util;

/**
 * Receives one string result.
 */
public interface StringCallback {
    void onString(String str);
}
