// Stand-in for the androidx.collection ArrayMap (shrunk name).
package v;

import java.util.HashMap;

public class KeyedMap extends HashMap<Object, Object> {
}
