// Stand-in for a Compose runtime internal: an array-backed vector (MutableVector).
package collections;

public class ArrayVector {
    public Object[] items;
    public int size;

    public ArrayVector(Object[] items) {
        this.items = items;
    }
}
