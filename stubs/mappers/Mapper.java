// Stand-in for a datatransport internal: a function over a dependency, chosen by kind.
package mappers;

public class Mapper {
    public final int kind;
    public final Object source;

    public Mapper(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }
}
