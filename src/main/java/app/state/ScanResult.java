/*
 * A three-valued result in which NotInitialized is distinct from both Yes and No.
 */
package app.state;

public enum ScanResult {
    Yes,
    No,
    NotInitialized
}
