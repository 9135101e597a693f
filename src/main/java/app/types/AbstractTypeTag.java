/*
 * Abstract base for type tags that always passes 0 to TypeTagBase.
 */
package app.types;

import com.google.android.play.core.appupdate.TypeTagBase;

public abstract class AbstractTypeTag extends TypeTagBase {
    protected AbstractTypeTag() {
        super(0);
    }
}
