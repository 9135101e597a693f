// Stand-in for Compose UI's Modifier (shrunk): an ordered chain of elements, each standing for a real
// Compose 1.1.1 modifier that real() gives.
package ui;

public interface Modifier {
    /** This modifier followed by other. */
    default Modifier then(Modifier other) {
        return other == EmptyModifier.INSTANCE ? this : new Combined(this, other);
    }

    /** The real modifier; an element with no layout or drawing of its own gives the empty one. */
    default androidx.compose.ui.Modifier real() {
        return androidx.compose.ui.Modifier.Companion;
    }

    /** Two modifiers applied one after the other. */
    final class Combined implements Modifier {
        public final Modifier outer;
        public final Modifier inner;

        public Combined(Modifier outer, Modifier inner) {
            this.outer = outer;
            this.inner = inner;
        }

        @Override
        public androidx.compose.ui.Modifier real() {
            return outer.real().then(inner.real());
        }
    }

    /** A real modifier in the chain. */
    final class Real implements Modifier {
        public final androidx.compose.ui.Modifier real;

        public Real(androidx.compose.ui.Modifier real) {
            this.real = real;
        }

        @Override
        public androidx.compose.ui.Modifier real() {
            return real;
        }
    }
}
