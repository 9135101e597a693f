// Stand-in for a DataStore protobuf internal: the exception of a malformed stream (an IOException).
package androidx.datastore.preferences.protobuf;

import java.io.IOException;

public class k_2 extends IOException {
    public k_2(String message) {
        super(message);
    }
}
