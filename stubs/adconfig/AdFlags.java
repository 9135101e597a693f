// Stand-in for the ads flag reader: each flag answers its default.
package adconfig;

import com.google.android.gms.internal.ads.rk;

public class AdFlags {
    public Object get(rk flag) {
        return flag.defaultValue;
    }

    public Object read(rk flag) {
        return flag.defaultValue;
    }
}
