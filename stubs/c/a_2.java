// Stand-in for a shrunk androidx.activity.compose internal: the layout params of setContent's view.
package c;

import android.view.ViewGroup;

public class a_2 {
    public static final ViewGroup.LayoutParams a =
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
}
