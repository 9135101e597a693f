package app.widget;

import android.view.View;

/**
 * The views of one line slot in a search result row: vehicle icon, line name, variant names and
 * the panel holding them.
 */
public final class ViewModelFactory {
    public View icon;
    public View name;
    public View variantLineNames;
    public View panel;
}
