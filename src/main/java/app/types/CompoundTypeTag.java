/*
 * TypeTagBase subtype with four shared constants, all built with the value 11, so they differ only
 * by identity and not by value.
 */
package app.types;

import com.google.android.play.core.appupdate.TypeTagBase;

public final class CompoundTypeTag extends TypeTagBase {
    public static final CompoundTypeTag IOTA = new CompoundTypeTag(11);
    public static final CompoundTypeTag KAPPA = new CompoundTypeTag(11);
    public static final CompoundTypeTag LAMBDA = new CompoundTypeTag(11);
    public static final CompoundTypeTag MU = new CompoundTypeTag(11);

    public CompoundTypeTag(int value) {
        super(value);
    }
}
