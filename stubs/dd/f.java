// Stand-in for a shrunk merged transformer; kind 7 turns a billing log entry into the bytes sent.
package dd;

public class f {
    public final int kind;

    public f(int kind) {
        this.kind = kind;
    }
}
