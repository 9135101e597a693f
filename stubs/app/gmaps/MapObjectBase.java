// Stand-in for the maps SDK's map delegate interface (shrunk library internal).
package app.gmaps;

import android.os.IInterface;

public interface MapObjectBase extends IInterface {
}
