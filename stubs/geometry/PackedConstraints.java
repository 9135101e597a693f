// Stand-in for Compose's Constraints: min/max sizes packed in one long.
package geometry;

public final class PackedConstraints {
    public final long packed;

    public PackedConstraints(long packed) {
        this.packed = packed;
    }
}
