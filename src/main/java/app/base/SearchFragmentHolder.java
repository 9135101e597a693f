package app.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screen fragments (start tabs, stop picker, search form, stop timetable). It
 * gives them their host under the short names the code uses.
 */
public class SearchFragmentHolder extends Fragment {

    /** The start screen last created (set by StartActivity). */
    public static Activity currentActivity;

    /** The layout made in onCreateView, held before the fragment has its view. */
    public View rootView;

    /** The host activity; throws when the fragment is not attached. */
    public final FragmentActivity d0() {
        return requireActivity();
    }

    /** The host context; throws when the fragment is not attached. */
    public final Context e0() {
        return requireContext();
    }

    /** The host activity, or null when the fragment is not attached. */
    public final FragmentActivity g0() {
        return getActivity();
    }

    public final FragmentActivity getHostActivity() {
        return getActivity();
    }

    /** A view of the layout made in onCreateView (usable inside onCreateView, too). */
    public final View findView(int id) {
        return (rootView != null ? rootView : requireView()).findViewById(id);
    }

    /** A view of this fragment's layout. */
    public final View c0(int id) {
        return requireView().findViewById(id);
    }
}
