// Stand-in for a datatransport internal: the encoded payload of an event.
package transport;

public class Payload {
    public final String encoding;
    public final byte[] bytes;

    public Payload(String encoding, byte[] bytes) {
        this.encoding = encoding;
        this.bytes = bytes;
    }
}
