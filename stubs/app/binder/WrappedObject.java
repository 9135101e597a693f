// Stand-in for the Play services object wrapper interface (shrunk library internal).
package app.binder;

import android.os.IInterface;

public interface WrappedObject extends IInterface {
}
