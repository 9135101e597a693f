// Stand-in for the Google Play services SafeParcelReader.ParseException: a parcel that does not read as expected.
package safeparcel;

import android.os.Parcel;

public class ParcelParseException extends RuntimeException {
    public ParcelParseException(String message, Parcel parcel) {
        super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
}
