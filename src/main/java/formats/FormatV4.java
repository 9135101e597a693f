package formats;

import app.loader.TimetableStore;
import app.model.SearchConnectionParams;
import commands.AddRouteCommand;
import com.google.android.gms.internal.ads.UserDataFormat;
import favorites.FavoriteItem;
import geo.BusStopItem;
import model.DataSource;
import serial.Serializer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * CG.dat formats 4 and 5: the header also holds the flag byte and the timetable version, and the
 * favourites also take saved searches and places.
 */
public class FormatV4 extends UserDataFormat {

    public FormatV4(int version, DataSource names, TimetableStore store, String timetableVersion, String packageName) {
        super(version, names, store, timetableVersion, packageName);
    }

    @Override
    public void readHeader(DataInputStream in) throws IOException {
        f = in.readUTF();
        b = in.readByte();
        e = in.readUTF();
    }

    @Override
    public FavoriteItem read(int type, String name, DataInputStream in) throws IOException {
        if (type == 4) {
            byte[] bytes = new byte[in.readInt()];
            in.readFully(bytes);
            return new AddRouteCommand((SearchConnectionParams) Serializer.deserialize(bytes), name);
        } else if (type == 6) {
            BusStopItem place = new BusStopItem();
            place.name = name;
            place.details = in.readUTF();
            place.latitude = in.readInt();
            place.longitude = in.readInt();
            return place;
        }
        return super.read(type, name, in);
    }

    @Override
    public void m(FavoriteItem item, DataOutputStream out) throws IOException {
        if (item instanceof AddRouteCommand) {
            byte[] bytes = Serializer.serialize(((AddRouteCommand) item).params);
            start(4, item, out);
            out.writeInt(bytes.length);
            out.write(bytes);
        } else if (item instanceof BusStopItem) {
            BusStopItem place = (BusStopItem) item;
            start(6, item, out);
            out.writeUTF(place.details == null ? "" : place.details);
            out.writeInt(place.latitude);
            out.writeInt(place.longitude);
        } else {
            super.m(item, out);
        }
    }
}
