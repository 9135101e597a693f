/*
 * TypeTagBase subtype with two constants, both built with 11, distinguishable only by identity.
 */
package app.types;

import com.google.android.play.core.appupdate.TypeTagBase;

public final class DualTypeTag extends TypeTagBase {
    public static final DualTypeTag ZETA = new DualTypeTag(11);
    public static final DualTypeTag ETA = new DualTypeTag(11);

    public DualTypeTag(int value) {
        super(value);
    }
}
