package app.util;

import java.io.IOException;

/**
 * An IOException carrying only a message.
 */
public final class StorageException extends IOException {
    public StorageException(String str) {
        super(str);
    }
}
