// Stand-in for the Material shape CornerSizeUnaryOperator (shrunk): maps one corner size to another.
package shape;

public interface CornerTransform {
    CornerValue apply(CornerValue corner);
}
