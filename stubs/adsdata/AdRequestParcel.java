// Stand-in for Google Mobile Ads internals: the parcelled ad request.
package adsdata;

import android.os.Bundle;

public class AdRequestParcel {
    public final Bundle extras;

    public AdRequestParcel(Bundle extras) {
        this.extras = extras;
    }
}
