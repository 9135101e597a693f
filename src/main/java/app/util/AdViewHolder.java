/*
 * Pairs an AdView with the time its holder was constructed.
 */
package app.util;

import com.google.android.gms.ads.AdView;

import java.util.Date;

public final class AdViewHolder {

    public final AdView adView;
    public final Date createdAt = new Date();

    public AdViewHolder(AdView adView) {
        this.adView = adView;
    }
}
