// Stand-in for a datatransport internal: turns an event into its payload.
package transform;

public interface Transformer {
    Object apply(Object value);
}
