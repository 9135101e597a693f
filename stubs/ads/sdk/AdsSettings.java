// Stand-in for the ad SDK's settings singleton (not the app's ads.AdsSettings stop index).
package ads.sdk;

import ads.AdsProvider;

public final class AdsSettings {
    public static final AdsSettings instance = new AdsSettings();

    public final AdsProvider provider = new AdsProvider();
}
