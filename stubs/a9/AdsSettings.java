// Stand-in for the Firebase ComponentContainer (shrunk): hands out the components by class.
package a9;

import java.util.Collections;
import java.util.Set;

public interface AdsSettings {
    Object get(Class type);

    /** Every component registered for a set of that type; the stand-in registers none. */
    default Set getAllOf(inject.TypeKey key) {
        return Collections.emptySet();
    }
}
