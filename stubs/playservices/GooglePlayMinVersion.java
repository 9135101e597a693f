// Stand-in for the Google Play services availability helper the app set ID client is built with.
package playservices;

public class GooglePlayMinVersion {
    public static final GooglePlayMinVersion instance = new GooglePlayMinVersion();
}
