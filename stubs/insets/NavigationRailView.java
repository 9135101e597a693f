// Stand-in for the NavigationRailView insets flags of newer material versions (1.4.0 lacks them): null follows fitsSystemWindows.
package insets;

import android.content.Context;

public class NavigationRailView extends com.google.android.material.navigationrail.NavigationRailView {
    public Boolean H;
    public Boolean I;
    public Boolean J;

    public NavigationRailView(Context context) {
        super(context);
    }
}
