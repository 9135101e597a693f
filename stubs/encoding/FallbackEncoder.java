// Stand-in for a Firebase encoders internal: the encoder of types that have none.
package encoding;

public class FallbackEncoder implements ObjectEncoder {
    @Override
    public void encode(Object value, encoders.EncodingContext context) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
