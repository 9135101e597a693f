// Stand-in for Compose graphics' ColorProducer (shrunk): a colour as its packed long, 16 being Color.Unspecified.
package values;

public interface ValueSource {
    long resolveValue();
}
