// Stand-in for Google Mobile Ads internals: the ad request options builder.
package adrequest;

import android.os.Bundle;

public class RequestOptionsBuilder {
    public final int format;
    public final Bundle extras = new Bundle();

    public RequestOptionsBuilder(int format) {
        this.format = format;
    }

    public RequestOptionsBuilder addExtras(Bundle bundle) {
        extras.putAll(bundle);
        return this;
    }
}
