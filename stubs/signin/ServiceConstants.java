// Stand-in for the Google sign-in parcel helper: writes a parcelable behind its presence flag.
package signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class ServiceConstants {
    public static int code;

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
