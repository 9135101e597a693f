/*
 * A single-method interface whose createView builds a View for a given parent ViewGroup.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

public interface ViewFactory {

    View createView(ViewGroup parent);

}
