package app.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screen fragments (start tabs, stop picker, search form, stop timetable).
 */
public class SearchFragmentHolder extends Fragment {

    /** The start screen last created (set by StartActivity). */
    public static Activity currentActivity;

    /** The layout made in onCreateView, held before the fragment has its view. */
    public View rootView;

    public final FragmentActivity getHostActivity() {
        return getActivity();
    }

    /** A view of the layout made in onCreateView (usable inside onCreateView, too). */
    public final View findView(int id) {
        return (rootView != null ? rootView : requireView()).findViewById(id);
    }

    /** A view of this fragment's layout. */
    public final View requireViewById(int id) {
        return requireView().findViewById(id);
    }
}
