// Stand-in for the Firebase Remote Config real-time exception: an HTTP status, a code and a message.
package lf;

public class RealtimeException extends Exception {
    public final int httpStatus;
    public final int code;

    public RealtimeException(int httpStatus, int code, String message) {
        super(message);
        this.httpStatus = httpStatus;
        this.code = code;
    }
}
