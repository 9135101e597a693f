/*
 * TypeTagBase subtype with five shared constants, all built with the value 11, so that value
 * cannot tell them apart; only their identity differs.
 */
package app.types;

import com.google.android.play.core.appupdate.TypeTagBase;

public final class BasicTypeTag extends TypeTagBase {
    public static final BasicTypeTag ALPHA = new BasicTypeTag(11);
    public static final BasicTypeTag BETA = new BasicTypeTag(11);
    public static final BasicTypeTag GAMMA = new BasicTypeTag(11);
    public static final BasicTypeTag DELTA = new BasicTypeTag(11);
    public static final BasicTypeTag EPSILON = new BasicTypeTag(11);

    public BasicTypeTag(int id) {
        super(id);
    }
}
