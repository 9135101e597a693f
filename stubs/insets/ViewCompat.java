// Stand-in for the androidx ViewCompat statics as the merged code names them.
package insets;

import java.util.WeakHashMap;

public class ViewCompat {
    public static final WeakHashMap viewMap = new WeakHashMap();
}
