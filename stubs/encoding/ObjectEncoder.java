// Stand-in for a Firebase encoders internal: writes one object.
package encoding;

import java.io.IOException;

public interface ObjectEncoder {
    void encode(Object value, encoders.EncodingContext context) throws IOException;
}
