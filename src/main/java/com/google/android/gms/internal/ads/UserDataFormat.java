package com.google.android.gms.internal.ads;

import app.loader.TimetableStore;
import app.util.IntList;
import favorites.FavoriteElement;
import favorites.FavoriteItem;
import favorites.RouteItem;
import favorites.TripItem;
import groups.BusStopGroup;
import model.DataSource;
import stops.ConnectionStop;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reader of the city's user-data file CG.dat in format a (below 4 here; FormatV4 and FormatV6
 * extend it), and reader and writer of one favourite record. h reads what follows the version
 * byte: the header (package name f; from format 4 on also the flag byte b and the timetable
 * version e the file was written with), the groups of stops into g, the favourites into h_2.
 * Format below 4 knows the stop, stop-point and lines-at-stop favourites.
 */
public class UserDataFormat {

    public final int a;
    /** Flag byte of the header, written 0. */
    public byte b;
    public final DataSource c;
    public final TimetableStore d;
    public String e;
    public String f;
    public ArrayList g = new ArrayList();
    public ArrayList h_2 = new ArrayList();

    public UserDataFormat(int version, DataSource names, TimetableStore store, String timetableVersion, String packageName) {
        a = version;
        c = names;
        d = store;
        e = timetableVersion == null ? "" : timetableVersion;
        f = packageName;
    }

    public void h(DataInputStream in, File dir) throws IOException {
        readHeader(in);
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            BusStopGroup group = new BusStopGroup();
            group.name = in.readUTF();
            group.changeTime = in.readShort();
            int size = in.readUnsignedByte();
            group.busStops = new IntList(size);
            for (int k = 0; k < size; k++) {
                int id = in.readUnsignedShort();
                if (id == 0) {
                    // A stop missing from the name table is kept by its name, "" when it had none.
                    String name = in.readUTF();
                    if (name.isEmpty()) {
                        continue;
                    }
                    id = c.indexOf(name, (byte) 0);
                }
                group.busStops.add(id);
            }
            group.id = c.indexOf(group.name, (byte) 2);
            g.add(group);
        }
        count = in.readInt();
        for (int i = 0; i < count; i++) {
            h_2.add(i(in));
        }
    }

    public void readHeader(DataInputStream in) throws IOException {
        f = in.readUTF();
    }

    /** One favourite: a type byte, its name, then the fields of that type. */
    public FavoriteItem i(DataInputStream in) throws IOException {
        int type = in.readUnsignedByte();
        String name = in.readUTF();
        FavoriteItem item = read(type, name, in);
        if (item == null) {
            throw new IOException("Incorrect file format. Please update application");
        }
        return item;
    }

    public FavoriteItem read(int type, String name, DataInputStream in) throws IOException {
        switch (type) {
            case 1:
                return new RouteItem(name);
            case 2:
                TripItem trip = new TripItem(name);
                trip.busStopId = in.readInt();
                trip.tableId = in.readInt();
                trip.active = in.readBoolean();
                return trip;
            case 3:
                FavoriteElement element = new FavoriteElement();
                element.name = name;
                int size = in.readUnsignedShort();
                for (int i = 0; i < size; i++) {
                    ConnectionStop stop = new ConnectionStop();
                    stop.line = in.readUTF();
                    stop.direction = in.readUnsignedByte();
                    stop.index = in.readUnsignedShort();
                    stop.nameId = in.readInt();
                    stop.name = in.readUTF();
                    element.stops.add(stop);
                }
                return element;
            default:
                return null;
        }
    }

    public void m(FavoriteItem item, DataOutputStream out) throws IOException {
        if (item instanceof TripItem) {
            TripItem trip = (TripItem) item;
            start(2, item, out);
            out.writeInt(trip.busStopId);
            out.writeInt(trip.tableId);
            out.writeBoolean(trip.active);
        } else if (item instanceof RouteItem) {
            start(1, item, out);
        } else if (item instanceof FavoriteElement) {
            ArrayList stops = ((FavoriteElement) item).stops;
            start(3, item, out);
            out.writeShort(stops.size());
            for (Object o : stops) {
                ConnectionStop stop = (ConnectionStop) o;
                out.writeUTF(stop.line);
                out.writeByte(stop.direction);
                out.writeShort(stop.index);
                out.writeInt(stop.nameId);
                out.writeUTF(stop.name == null ? "" : stop.name);
            }
        } else {
            throw new IOException("Unsupported favourite: " + item.getClass().getName());
        }
    }

    public static void start(int type, FavoriteItem item, DataOutputStream out) throws IOException {
        out.writeByte(type);
        out.writeUTF(item.getName() == null ? "" : item.getName());
    }
}
