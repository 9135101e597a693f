package navigation.listeners;

import com.google.android.material.navigation.DialogAction;

/**
 * Adds no members of its own; every method comes from DialogAction.
 */
public interface DialogCallback extends DialogAction {

}
