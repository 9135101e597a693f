// Stand-in for a shrunk library value source: one long value.
package values;

public interface ValueSource {
    long resolveValue();
}
