package app.server;

/**
 * The server answered with an error: a 404/500/503 status or a reply that does not start with
 * "OK". code carries the real-time service's negative error code (0 otherwise).
 */
public class ServerException extends Exception {
    public int code;

    public ServerException(String message) {
        super(message);
    }
}
