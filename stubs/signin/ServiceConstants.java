// Stand-in for the Google sign-in parcel helper: writes a parcelable behind its presence flag.
package signin;

import android.os.Parcel;
import android.os.Parcelable;

public final class ServiceConstants {
    public static int code;

    public static void writeParcelable(Parcel parcel, Parcelable value) {
        maps.ParcelUtil.writeParcelable(parcel, value);
    }
}
