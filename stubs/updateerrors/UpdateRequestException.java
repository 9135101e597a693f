// Stand-in for Play Core's app-update failure (shrunk library internals), carrying the error code.
package updateerrors;

public class UpdateRequestException extends Exception {
    public final int errorCode;

    public UpdateRequestException(int errorCode) {
        super("Install Error(" + errorCode + ")");
        this.errorCode = errorCode;
    }
}
