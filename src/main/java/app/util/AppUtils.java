package app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.Collator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import pl.solroren.mobilempk.utils.MyApplication;
import prefs.AppPreferences;

/**
 * Small shared helpers: files, text, settings, network state.
 */
public final class AppUtils {

    /** Polish collation, used to sort stop and city names. */
    public static final Collator collator = Collator.getInstance(new Locale("pl", "PL"));

    /** Orders line names: numbers by value first, then the other names alphabetically. */
    public static final Comparator<String> nameComparator = AppUtils::compareLineNames;

    /** Same order as {@link #nameComparator}, for raw lists. */
    public static final Comparator sorter = nameComparator;

    private AppUtils() {
    }

    private static int compareLineNames(String a, String b) {
        boolean na = isNumeric(a), nb = isNumeric(b);
        if (na && nb) {
            int c = Long.compare(Long.parseLong(a), Long.parseLong(b));
            if (c != 0) return c;
        } else if (na != nb) {
            return na ? -1 : 1;
        }
        return collator.compare(a, b);
    }

    /** The app's string resource, formatted with the given arguments. */
    public static String getLocalizedString(Object[] args, int resId) {
        return MyApplication.appContext.getString(resId, args);
    }

    public static String formatString(Object[] args, int resId) {
        return getLocalizedString(args, resId);
    }

    /** The app's release (version) code. */
    public static int getReleaseCode() {
        return 803;
    }

    /** "2.27.803" as one number (each part weighted by 1000), so later versions compare greater. */
    public static int parseVersionCode(String version) {
        int code = 0;
        for (String part : version.trim().split("\\.")) {
            code = code * 1000 + Integer.parseInt(part.replaceAll("[^0-9]", "0"));
        }
        return code;
    }

    // ---- settings

    /** The signed-in user's id, or null when no user is signed in. */
    public static Integer getUserId(Context context) {
        String id = AppPreferences.getPreferences(context).getString("CFG_USER_ID", null);
        return id == null || id.isEmpty() ? null : Integer.valueOf(id);
    }

    public static boolean isLoggedIn(Context context) {
        return getUserId(context) != null;
    }

    /** This installation's id: made once and kept in the settings. */
    public static synchronized String getDeviceId(Context context) {
        SharedPreferences prefs = AppPreferences.getPreferences(context);
        String id = prefs.getString("CFG_DEVICE_ID", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("CFG_DEVICE_ID", id).apply();
        }
        return id;
    }

    public static void storeCurrentTime(Context context, String key) {
        AppPreferences.getPreferences(context).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    /** Minutes since the time stored under key (since 1970 when none is stored). */
    public static long getMinutesSince(Context context, String key) {
        return (System.currentTimeMillis() - AppPreferences.getPreferences(context).getLong(key, 0)) / 60000;
    }

    /** Default folder of the offline map tiles. */
    public static String getMapCacheDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) base = context.getFilesDir();
        return new File(base, "mapCache").getAbsolutePath();
    }

    public static boolean isPolishLocale(Context context) {
        return "pl".equals(context.getResources().getConfiguration().locale.getLanguage());
    }

    // ---- network

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasActiveConnection(Context context) {
        return isNetworkAvailable(context);
    }

    // ---- text

    public static ArrayList<String> splitByChar(String text, char separator) {
        ArrayList<String> parts = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == separator) {
                parts.add(text.substring(start, i));
                start = i + 1;
            }
        }
        parts.add(text.substring(start));
        return parts;
    }

    public static ArrayList<String> splitByString(String text, String separator) {
        ArrayList<String> parts = new ArrayList<>();
        int start = 0, i;
        while ((i = text.indexOf(separator, start)) >= 0) {
            parts.add(text.substring(start, i));
            start = i + separator.length();
        }
        parts.add(text.substring(start));
        return parts;
    }

    public static String joinWithSemicolon(List items) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) sb.append(';');
            sb.append(item);
        }
        return sb.toString();
    }

    public static boolean isNumeric(String text) {
        if (text == null || text.isEmpty() || text.length() > 18) return false;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) return false;
        }
        return true;
    }

    /** Lower case without Polish diacritics, for searching names. */
    public static String normalizePolish(String text) {
        String s = text.toLowerCase(Locale.ROOT).replace('ł', 'l');
        return Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    public static String normalize(String text) {
        return normalizePolish(text);
    }

    public static String toSortKey(String text) {
        return normalizePolish(text);
    }

    public static String getSimpleClassName(Object value) {
        return value == null ? "null" : value.getClass().getSimpleName();
    }

    public static String formatDistance(int metres) {
        return UiUtils.formatDistance(metres);
    }

    /** Sorts keys ascending and moves each value with its key. */
    public static void sortIntPairs(int[] keys, int[] values) {
        Integer[] order = new Integer[keys.length];
        for (int i = 0; i < order.length; i++) order[i] = i;
        java.util.Arrays.sort(order, (x, y) -> Integer.compare(keys[x], keys[y]));
        int[] k = keys.clone(), v = values.clone();
        for (int i = 0; i < order.length; i++) {
            keys[i] = k[order[i]];
            values[i] = v[order[i]];
        }
    }

    // ---- dates

    public static Date truncateToDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date startOfYear(int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, Calendar.JANUARY, 1);
        return c.getTime();
    }

    // ---- files

    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return readStream(in);
        }
    }

    public static String readText(File file) throws IOException {
        return new String(readBytes(file), StandardCharsets.UTF_8);
    }

    public static void writeBytes(File file, byte[] data) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
    }

    public static DataInputStream openDataInput(File file) throws IOException {
        return new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
    }

    /** The content of the first entry of a zip stream, or null when it has none. */
    public static byte[] readFirstZipEntry(InputStream in) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            return zip.getNextEntry() == null ? null : readStream(zip);
        }
    }

    /** Unpacks a zip stream into dir, reporting one step per entry. */
    public static void unzip(InputStream in, File dir, IntListener progress) throws IOException {
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(in))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IllegalStateException("Bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    createDirectoryWithRetry(target);
                } else {
                    createDirectoryWithRetry(target.getParentFile());
                    try (OutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = zip.read(buf)) > 0) out.write(buf, 0, n);
                    }
                }
                progress.onValue(1);
            }
        }
    }

    public static void createFolder(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new StorageException("Can't create folder " + dir.getAbsolutePath());
        }
    }

    /** Creates the folder, trying again a few times (storage may be busy). */
    public static void createDirectoryWithRetry(File dir) {
        for (int attempt = 0; attempt < 3; attempt++) {
            if (dir.isDirectory() || dir.mkdirs()) return;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        throw new java.io.UncheckedIOException(new StorageException("Can't create folder " + dir.getAbsolutePath()));
    }

    public static void deleteWithRetry(File file) throws IOException {
        for (int attempt = 0; attempt < 3; attempt++) {
            if (file.delete() || !file.exists()) return;
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        throw new StorageException("Can't delete " + file.getAbsolutePath());
    }

    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        return file.delete() || !file.exists();
    }

    /** Moves a file or folder, copying when a rename is not possible. */
    public static boolean moveRecursive(File from, File to) {
        if (from.renameTo(to)) return true;
        try {
            copyRecursive(from, to);
        } catch (IOException e) {
            return false;
        }
        return deleteRecursively(from);
    }

    private static void copyRecursive(File from, File to) throws IOException {
        if (from.isDirectory()) {
            createDirectoryWithRetry(to);
            File[] children = from.listFiles();
            if (children != null) {
                for (File child : children) copyRecursive(child, new File(to, child.getName()));
            }
        } else {
            writeBytes(to, readBytes(from));
        }
    }

    public static int countFiles(File dir) {
        File[] children = dir.listFiles();
        if (children == null) return 0;
        int count = 0;
        for (File child : children) count += child.isDirectory() ? countFiles(child) : 1;
        return count;
    }

    /** Deletes what dir holds, reporting step for each deleted file. */
    public static void deleteContents(File dir, IntListener progress, int step) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                deleteContents(child, progress, step);
                if (!child.delete()) deleteWithRetry(child);
            } else {
                if (!child.delete()) deleteWithRetry(child);
                progress.onValue(step);
            }
        }
    }
}
