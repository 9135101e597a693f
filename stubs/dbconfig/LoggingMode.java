// Stand-in for the Room journal mode enum.
package dbconfig;

public enum LoggingMode {
    TRUNCATE, WRITE_AHEAD_LOGGING
}
