// Stand-in for the ads client singletons: the ads main-thread handler.
package adsclient;

public final class AdConstants {
    public static final com.google.android.gms.internal.ads.eu0 adsUtil = new com.google.android.gms.internal.ads.eu0(android.os.Looper.getMainLooper(), 0);

    private AdConstants() {
    }
}
