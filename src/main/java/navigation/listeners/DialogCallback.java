package navigation.listeners;

import com.google.android.material.navigation.m_2;

/**
 * Adds no members of its own; every method comes from m_2.
 */
public interface DialogCallback extends m_2 {

}
