// Stand-in for the fragment library's Fragment internals (shrunk): p() is the manager it is added to.
package androidx.fragment.app;

public class w_2 extends Fragment {
    public o0_2 manager;

    /** getParentFragmentManager */
    public o0_2 p() {
        return manager;
    }
}
