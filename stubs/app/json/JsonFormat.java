// Stand-in for a shrunk kotlinx.serialization internal: a JSON format and its configuration.
package app.json;

import com.google.android.gms.internal.ads.iq0;

public final class JsonFormat {
    public final iq0 configuration;

    public JsonFormat(iq0 configuration) {
        this.configuration = configuration;
    }
}
