package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.play_billing.MapHelper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import app.util.AppUtils;
import app.util.IntList;
import model.BusStopItem;
import model.ClassDef;
import model.DataSource;
import model.Direction;

/**
 * Stop coordinates of a city. An entry is one located stop post: a, b hold its map x and y, g its
 * name id. A point is a stop of a direction (BusStopItem.position): f maps it to its entry (0 = no
 * entry) and e to its name id. Entry 0 is never a stop's; it holds the first located entry's
 * coordinates as the city's home position. c holds the entries' y ascending and d the entry at each
 * place of c. Coordinates come from XY.dat in the city folder ({@code i32 n}, n entries of
 * {@code u16 nameId, i32 latE6, i32 lonE6} numbered from 1, then {@code i32 p}, p pairs of
 * {@code i32 pointId, i32 entry}); the user's own changes are kept in XY.dat in the settings folder
 * and listed in l (added entries), m (moved entries) and n (relinked points); o lists changes not
 * yet sent.
 */
public final class StopCoordinates {

    public int[] a;
    public int[] b;
    public int[] c;
    public int[] d;
    public int[] e;
    public int[] f;
    public int[] g;
    public final IntList l = new IntList(10);
    public final IntList m = new IntList(10);
    public final IntList n = new IntList(10);
    public final IntList o = new IntList(10);
    /** City folder holding the base file. */
    public final File q;
    /** Line classes the points are read from. */
    public final ArrayList s;
    public final File editsFile;
    public final DataSource names;
    public int[] aliases;
    public int[] firstEntry;

    public StopCoordinates(File dirFile, File settingsDir, DataSource dataSource, Collection classes) throws IOException {
        q = dirFile;
        s = new ArrayList(classes);
        editsFile = new File(settingsDir, "XY.dat");
        names = dataSource;
        k(dirFile, s);
    }

    /**
     * Reads the base coordinates from the city folder, the points from the classes, then applies
     * the saved changes.
     */
    public final synchronized void k(File dirFile, ArrayList classes) throws IOException {
        int points = 1;
        for (Object o1 : classes)
            for (Direction dir : ((ClassDef) o1).directions)
                for (BusStopItem stop : dir.stops)
                    points = Math.max(points, stop.position + 1);
        e = new int[points];
        aliases = new int[points];
        f = new int[points];
        for (Object o1 : classes)
            for (Direction dir : ((ClassDef) o1).directions)
                for (BusStopItem stop : dir.stops)
                    if (stop.position > 0) {
                        e[stop.position] = stop.nameId;
                        aliases[stop.position] = stop.value;
                    }
        a = new int[1];
        b = new int[1];
        g = new int[1];
        try {
            DataInputStream in = AppUtils.openDataInput(new File(dirFile, "XY.dat"));
            try {
                int count = in.readInt();
                a = new int[count + 1];
                b = new int[count + 1];
                g = new int[count + 1];
                for (int i = 1; i <= count; i++) {
                    g[i] = in.readShort() & 0xFFFF;
                    int lat = in.readInt();
                    int lon = in.readInt();
                    if (lat != 0 || lon != 0) {
                        a[i] = MapHelper.S(lon);
                        b[i] = MapHelper.P(lat);
                    }
                }
                int links = in.readInt();
                for (int i = 0; i < links; i++) {
                    int point = in.readInt();
                    int entry = in.readInt();
                    if (point >= f.length)
                        f = Arrays.copyOf(f, point + 1);
                    f[point] = entry;
                }
            } finally {
                in.close();
            }
        } catch (FileNotFoundException ex) {
            // A city without coordinates still has its timetables.
        }
        l.size = m.size = n.size = o.size = 0;
        if (editsFile.exists()) {
            DataInputStream in = AppUtils.openDataInput(editsFile);
            try {
                for (int i = in.readInt(); i > 0; i--) {
                    int entry = in.readInt();
                    grow(entry + 1);
                    g[entry] = in.readInt();
                    a[entry] = in.readInt();
                    b[entry] = in.readInt();
                    l.add(entry);
                }
                for (int i = in.readInt(); i > 0; i--) {
                    int entry = in.readInt();
                    grow(entry + 1);
                    a[entry] = in.readInt();
                    b[entry] = in.readInt();
                    m.add(entry);
                }
                for (int i = in.readInt(); i > 0; i--) {
                    int point = in.readInt();
                    int entry = in.readInt();
                    if (point >= f.length)
                        f = Arrays.copyOf(f, point + 1);
                    f[point] = entry;
                    n.add(point);
                }
                for (int i = in.readInt(); i > 0; i--)
                    o.add(in.readInt());
            } finally {
                in.close();
            }
        }
        index();
    }

    public final void grow(int size) {
        if (a.length < size) {
            a = Arrays.copyOf(a, size);
            b = Arrays.copyOf(b, size);
            g = Arrays.copyOf(g, size);
        }
    }

    /** Rebuilds the y order, the first entry of every name and the home position. */
    public final synchronized void index() {
        int count = 0;
        for (int i = 1; i < a.length; i++)
            if (a[i] != 0)
                count++;
        long[] order = new long[count];
        count = 0;
        int maxName = 0;
        for (int i = 1; i < a.length; i++)
            if (a[i] != 0) {
                order[count++] = ((long) b[i] << 32) | i;
                maxName = Math.max(maxName, g[i]);
            }
        Arrays.sort(order);
        c = new int[count];
        d = new int[count];
        for (int i = 0; i < count; i++) {
            c[i] = (int) (order[i] >> 32);
            d[i] = (int) order[i];
        }
        firstEntry = new int[maxName + 1];
        a[0] = b[0] = 0;
        for (int i = a.length - 1; i > 0; i--)
            if (a[i] != 0) {
                firstEntry[g[i]] = i;
                a[0] = a[i];
                b[0] = b[i];
            }
    }

    /** Saves the user's changes. */
    public final synchronized void l() throws IOException {
        File dir = editsFile.getParentFile();
        if (dir != null)
            dir.mkdirs();
        DataOutputStream out = new DataOutputStream(new FileOutputStream(editsFile));
        try {
            out.writeInt(l.size);
            for (int i = 0; i < l.size; i++) {
                int entry = l.data[i];
                out.writeInt(entry);
                out.writeInt(g[entry]);
                out.writeInt(a[entry]);
                out.writeInt(b[entry]);
            }
            out.writeInt(m.size);
            for (int i = 0; i < m.size; i++) {
                int entry = m.data[i];
                out.writeInt(entry);
                out.writeInt(a[entry]);
                out.writeInt(b[entry]);
            }
            out.writeInt(n.size);
            for (int i = 0; i < n.size; i++) {
                out.writeInt(n.data[i]);
                out.writeInt(f[n.data[i]]);
            }
            out.writeInt(o.size);
            for (int i = 0; i < o.size; i++)
                out.writeInt(o.data[i]);
        } finally {
            out.close();
        }
    }

    /** Adds an entry for the name at the given map position and returns it. */
    public final synchronized int a(int x, int y, int nameId) {
        int entry = a.length;
        grow(entry + 1);
        a[entry] = x;
        b[entry] = y;
        g[entry] = nameId;
        l.add(entry);
        o.add(entry);
        index();
        return entry;
    }

    /** Links the point to the entry. */
    public final synchronized void b(int point, int entry) {
        if (point >= f.length)
            f = Arrays.copyOf(f, point + 1);
        f[point] = entry;
        if (!n.contains(point))
            n.add(point);
        o.add(point);
    }

    /** Moves the entry to the given map position. */
    public final synchronized void m(int entry, int x, int y) {
        a[entry] = x;
        b[entry] = y;
        if (!m.contains(entry) && !l.contains(entry))
            m.add(entry);
        o.add(entry);
        index();
    }

    /**
     * First place of c whose y is at least minY, or Integer.MIN_VALUE when no entry is located.
     */
    public final int c(int minY) {
        int[] ys = c;
        if (ys.length == 0)
            return Integer.MIN_VALUE;
        int lo = 0, hi = ys.length;
        while (lo < hi) {
            int mid = (lo + hi) >>> 1;
            if (ys[mid] < minY)
                lo = mid + 1;
            else
                hi = mid;
        }
        return lo;
    }

    /** Name of the entry. */
    public final String d(int entry) {
        return entry > 0 && entry < g.length ? names.getString(g[entry]) : null;
    }

    /** Name of the point. */
    public final String e(int point) {
        return point > 0 && point < e.length ? names.getString(e[point]) : null;
    }

    /** Entry of the point, 0 when it has none. */
    public final int f(int point) {
        return point > 0 && point < f.length ? f[point] : 0;
    }

    /** First located entry of the name, 0 when it has none. */
    public final int i(int nameId) {
        int[] first = firstEntry;
        return nameId >= 0 && nameId < first.length ? first[nameId] : 0;
    }

    /** Whether the point has a located entry. */
    public final boolean j(int point) {
        int entry = f(point);
        return entry != 0 && entry < a.length && a[entry] != 0;
    }

    /** The stop code of the point, empty when it has none. */
    public final String getAlias(int point) {
        return point > 0 && point < aliases.length && aliases[point] != 0 ? Integer.toString(aliases[point]) : "";
    }

    public final String getBusStopName(int entry) {
        return d(entry);
    }
}
