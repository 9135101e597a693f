// Stand-in for a Material shape internal: maps one corner size to another.
package corners;

public interface CornerOperator {
    Corner map(Corner corner);
}
