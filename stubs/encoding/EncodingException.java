// Stand-in for a Firebase encoders internal: a value could not be encoded.
package encoding;

public class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
