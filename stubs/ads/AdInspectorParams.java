// Stand-in for the ad SDK's ad inspector request parcel.
package ads;

public final class AdInspectorParams {
    public final int version;

    public AdInspectorParams(int version) {
        this.version = version;
    }
}
