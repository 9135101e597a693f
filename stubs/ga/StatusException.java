// Stand-in for the Google Play services ApiException: a failure carrying a status code.
package ga;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(int code, String message) {
        super(code + ": " + message);
        this.status = new Status(code);
    }

    /** The status of the failed call. */
    public static class Status {
        public final int code;

        public Status(int code) {
            this.code = code;
        }
    }
}
