// Stand-in for the ads SDK's AdMob mediation adapter: the code only names its class.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
