package app.util;

import java.io.IOException;

/**
 * Checked exception with a mutable code, which stays 0 unless set after construction.
 */
public class DataException extends Exception implements AppError {
    public int code = 0;

    public DataException(String str) {
        super(str);
    }

    public DataException(String str, IOException iOException) {
        super(str, iOException);
    }
}
