package app.util;

/**
 * A line, direction or stop that the timetable does not hold, or a schedule file that is missing.
 */
public class RouteException extends Exception {

    public RouteException(String message) {
        super(message);
    }
}
