// Stand-in for a Firebase encoders internal: the output and encoders of one encoding run.
package encoders;

import encoding.FallbackEncoder;

import java.io.OutputStream;
import java.util.Map;

public class EncodingContext {
    public final OutputStream out;
    public final Map encoders;
    public final Map valueEncoders;
    public final FallbackEncoder fallback;

    public EncodingContext(OutputStream out, Map encoders, Map valueEncoders, FallbackEncoder fallback) {
        this.out = out;
        this.encoders = encoders;
        this.valueEncoders = valueEncoders;
        this.fallback = fallback;
    }
}
