package app.util;

import java.io.IOException;

/**
 * An I/O failure while reading city data, passed on unchecked.
 */
public class IoWrapException extends RuntimeException {

    public IoWrapException(IOException cause) {
        super(cause);
    }
}
