// Stand-in for the Compose runtime's composition-local map (shrunk name): the locals that a Compose
// 1.1.1 layout node takes.
package composables;

public final class LocalMap {
    public final Object density, layoutDirection, viewConfiguration;

    public LocalMap(Object density, Object layoutDirection, Object viewConfiguration) {
        this.density = density;
        this.layoutDirection = layoutDirection;
        this.viewConfiguration = viewConfiguration;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocalMap && density.equals(((LocalMap) o).density)
                && layoutDirection == ((LocalMap) o).layoutDirection && viewConfiguration == ((LocalMap) o).viewConfiguration;
    }

    @Override
    public int hashCode() {
        return density.hashCode();
    }
}
