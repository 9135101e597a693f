package serial;

import android.content.Context;
import android.util.Base64;
import android.view.View;
import android.view.ViewParent;

import app.util.CityRelease;

import favorites.AddConnectionCommand;

import rules.tree.RuleNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;

/**
 * Stream and object helpers: Java serialization of screen state to byte arrays, skipping and
 * reading whole blocks of the data files, and the server's text configuration.
 */
public final class Serializer {

    private Serializer() {
    }

    public static byte[] serialize(Object value) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(value);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A connection (RuleNode) as one favourite record of the city's user-data format 6, the form
     * the results screen reads back with the loader's format 6 reader.
     */
    public static byte[] serialize(Object value, Context context) {
        try {
            CityRelease release = CityRelease.getInstance(context);
            release.waitUntilReady();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            release.loader.createFileFormat(6).m(new AddConnectionCommand((RuleNode) value), out);
            out.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Null for null bytes. */
    public static Object deserialize(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            return new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Skips exactly count bytes; EOFException when the stream ends first. */
    public static void skip(InputStream in, long count) throws IOException {
        while (count > 0) {
            long n = in.skip(count);
            if (n <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                n = 1;
            }
            count -= n;
        }
    }

    public static void readFully(DataInputStream in, byte[] bytes) throws IOException {
        in.readFully(bytes);
    }

    /**
     * The /config reply: "OK", then one KEY=value per line. Null or unreadable text gives an
     * empty map.
     */
    public static HashMap parseMap(String text) {
        HashMap map = new HashMap();
        if (text == null) {
            return map;
        }
        if (text.startsWith("OK")) {
            text = text.substring(2);
        }
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                map.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim().replace("\\n", "\n"));
            }
        }
        return map;
    }

    /** Writes the city's user data (favourites, groups, geocodes) to its settings folder. */
    public static void saveCache(CityRelease release, Context context) throws IOException {
        release.waitUntilReady();
        release.loader.save();
    }

    /** Keeps the news list state in the app's preferences. */
    public static void save(Context context, List items) {
        String state = Base64.encodeToString(serialize(new java.util.ArrayList(items)), Base64.NO_WRAP);
        prefs.AppPreferences.getPreferences(context).edit().putString("CFG_NEWS_STATE", state).apply();
    }

    /** The news list state kept by save, or null when none was kept. */
    public static List load(Context context) {
        String state = prefs.AppPreferences.getPreferences(context).getString("CFG_NEWS_STATE", null);
        return state == null ? null : (List) deserialize(Base64.decode(state, Base64.NO_WRAP));
    }

    public static void traceCounter(String name, int value) {
        androidx.core.os.TraceCompat.beginSection(name + " " + value);
        androidx.core.os.TraceCompat.endSection();
    }

    public static ViewParent getParent(View view) {
        return view.getParent();
    }
}
