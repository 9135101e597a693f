/*
 * Adds no members of its own to NavigationBarView's item-selection listener.
 */
package navigation.listeners;

import com.google.android.material.navigation.NavigationBarView;

public interface NavigationCallback extends NavigationBarView.OnItemSelectedListener {

}
