// Stand-in for the Google Mobile Ads AdRequest: the settings of one ad request.
package adformats;

import compose.support.AbstractAdRequestBuilder;

public class BuiltAdRequest {
    public final Object settings;

    public BuiltAdRequest(AbstractAdRequestBuilder builder) {
        this.settings = builder.builder;
    }
}
