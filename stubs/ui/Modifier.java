// Stand-in for Compose UI's Modifier: an ordered chain of elements.
package ui;

public interface Modifier {
    /** This modifier followed by other. */
    default Modifier then(Modifier other) {
        return other == EmptyModifier.INSTANCE ? this : new Combined(this, other);
    }

    /** Two modifiers applied one after the other. */
    final class Combined implements Modifier {
        public final Modifier outer;
        public final Modifier inner;

        public Combined(Modifier outer, Modifier inner) {
            this.outer = outer;
            this.inner = inner;
        }
    }
}
