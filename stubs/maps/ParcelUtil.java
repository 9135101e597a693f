// Stand-in for the Google Play services parcel helper: writes a parcelable behind its presence flag.
package maps;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelUtil {
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
