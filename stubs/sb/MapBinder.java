// Stand-in for the maps SDK's map fragment delegate interface (shrunk library internal).
package sb;

import android.os.IInterface;

public interface MapBinder extends IInterface {
}
