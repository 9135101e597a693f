// Stand-in for the Google Play services ApiException: a failure with its status code.
package errors;

public class ApiError extends Exception {
    public final Status status;

    public ApiError(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.status = new Status(statusCode);
    }

    /** The status of the failed call. */
    public static class Status {
        public final int statusCode;

        public Status(int statusCode) {
            this.statusCode = statusCode;
        }
    }
}
