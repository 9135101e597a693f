package fragments;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.ListFragment;

/**
 * Base of the list fragments that use a context menu (favourites); gives them their host.
 */
public class ContextFragment extends ListFragment {

    /** The host activity, or null when the fragment is not attached. */
    public final FragmentActivity getHostActivity() {
        return getActivity();
    }

    /** The host activity; throws when the fragment is not attached. */
    public final FragmentActivity requireHostActivity() {
        return requireActivity();
    }
}
