/*
 * Click listener that reads a shared AtomicInteger, maps its value to a pd0 constant and saves
 * that constant in the owner's settings through h with true, then dismisses the owner.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.google.android.gms.internal.ads.pd0;
import com.google.android.gms.internal.ads.rd0;

import java.util.concurrent.atomic.AtomicInteger;

public final class ShakeModeClickListener implements DialogInterface.OnClickListener {
    public final DialogHolder owner;
    /**
     * Holds the value compared with the three constants on click; it is only read here.
     */
    public final AtomicInteger clickCount;
    public final int skipValue;
    public final int shakeValue;
    public final int flickValue;

    public ShakeModeClickListener(DialogHolder owner, AtomicInteger clickCount, int skipValue, int shakeValue, int flickValue) {
        this.owner = owner;
        this.clickCount = clickCount;
        this.skipValue = skipValue;
        this.shakeValue = shakeValue;
        this.flickValue = flickValue;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        rd0 settings = this.owner.settings;
        AtomicInteger result = this.clickCount;
        // A value equal to skipValue leaves settings unchanged; shakeValue saves SHAKE, flickValue
        // saves FLICK, and any other value saves NONE. With values 0, 1 and 2, for example, a
        // stored 2 saves FLICK. If two constants are equal, the earlier check wins.
        if (result.get() != skipValue) {
            if (result.get() == shakeValue) {
                settings.h(pd0.SHAKE, true);
            } else if (result.get() == flickValue) {
                settings.h(pd0.FLICK, true);
            } else {
                settings.h(pd0.NONE, true);
            }
        }
        // The owner is dismissed on every click, the skip case included.
        this.owner.dismiss();
    }
}
