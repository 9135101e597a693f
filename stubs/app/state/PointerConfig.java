// Stand-in for a shrunk Compose internal: a merged suspend lambda of the given arity whose kind picks the body.
package app.state;

public final class PointerConfig {
    public final int arity;
    public final Object completion;
    public final int kind;

    public PointerConfig(int arity, Object completion, int kind) {
        this.arity = arity;
        this.completion = completion;
        this.kind = kind;
    }
}
