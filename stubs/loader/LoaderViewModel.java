// Stand-in for the androidx LoaderManagerImpl.LoaderViewModel: the loaders kept by id; FACTORY makes new ones.
package loader;

public class LoaderViewModel {
    public static final LoaderViewModel FACTORY = new LoaderViewModel();

    public final Loaders loaders = new Loaders();

    public LoaderViewModel create() {
        return new LoaderViewModel();
    }

    /** The SparseArrayCompat of loaders: ids in keys, LoaderInfo values. */
    public static final class Loaders {
        public int size;
        public int[] keys = new int[0];
        public Object[] values = new Object[0];

        public Object valueAt(int index) {
            return values[index];
        }
    }
}
