// Stand-in for a shrunk Compose graphics filter that merged holders keep.
package x1;

public class Filter {
}
