package navigation.listeners;

import com.google.android.material.navigation.n_2;

/**
 * Adds no members of its own; every method comes from n_2.
 */
public interface NavigationCallback extends n_2 {

}
