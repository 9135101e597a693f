// Stand-in for Google Mobile Ads internals: the built ad request options.
package adrequest;

import adsdata.AdRequestParcel;

public class RequestOptions {
    public final AdRequestParcel parcel;

    public RequestOptions(RequestOptionsBuilder builder) {
        this.parcel = new AdRequestParcel(builder.extras);
    }
}
