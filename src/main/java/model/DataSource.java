package model;

import androidx.compose.runtime.f1_2;

import app.schedule.LabeledText;

import java.text.Collator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Locale;

/**
 * The city's name table (NR.dat3) and the stop-name index built on it. An id is an index into
 * names; id 0 is a dummy. flags hold the kind bits of each name: 1 stop, 2 group of stops,
 * 4 direction name.
 */
public class DataSource {

    public String[] names;
    public byte[] flags;
    public HashMap indexMap;
    /** Stops and groups as LabeledText (kind = flags, index = id, text = name), sorted by name. */
    public ArrayList entries;
    public f1_2 buffer;
    /** Number of names read from NR.dat3; names added later (groups, user lines) follow it. */
    public int baseCount;

    public String getString(int id) {
        return id > 0 && id < names.length ? names[id] : null;
    }

    /**
     * Id of the name, added to the table when it is new; the kind bits are merged into its flags.
     */
    public synchronized int indexOf(String name, byte kind) {
        Integer id = (Integer) indexMap.get(name);
        if (id == null) {
            int n = names.length;
            if (baseCount == 0) {
                baseCount = n;
            }
            String[] newNames = new String[n + 1];
            byte[] newFlags = new byte[n + 1];
            System.arraycopy(names, 0, newNames, 0, n);
            System.arraycopy(flags, 0, newFlags, 0, n);
            newNames[n] = name;
            names = newNames;
            flags = newFlags;
            id = n;
            indexMap.put(name, id);
        }
        boolean listed = (flags[id] & 3) != 0;
        flags[id] |= kind;
        if (!listed && (kind & 3) != 0 && entries != null && !entries.isEmpty()) {
            entries.add(entry(id));
            sort();
        }
        return id;
    }

    /**
     * Id of a stop with that name; mode 0 also finds groups. Null when there is none.
     */
    public Integer findStopId(int mode, String name) {
        Integer id = name == null ? null : (Integer) indexMap.get(name);
        if (id == null || (flags[id] & (mode == 0 ? 3 : 1)) == 0) {
            return null;
        }
        return id;
    }

    /** Id of the stop or group with that name, or def when there is none. */
    public int get(String name, int def) {
        Integer id = findStopId(0, name);
        return id == null ? def : id;
    }

    /** True for an id of the name table as read from NR.dat3 (stable across loads). */
    public boolean contains(int id) {
        return id > 0 && id < (baseCount == 0 ? names.length : baseCount);
    }

    public boolean isStopValid(Integer id) {
        return id != null && id > 0 && id < names.length;
    }

    /** True for a group of stops: SearchConnectionParamFragment.loadStop expands it into its stops. */
    public boolean isValidStopId(Integer id) {
        return isStopValid(id) && (flags[id] & 2) != 0;
    }

    /** True for a stop or a group. */
    public boolean isStopActive(Integer id) {
        return (flags[id] & 3) != 0;
    }

    /** Stops and groups. */
    public ArrayList getGroupedStops() {
        return entries;
    }

    /** Stops only. */
    public ArrayList getStops() {
        ArrayList stops = new ArrayList();
        for (Object o : entries) {
            if ((((LabeledText) o).kind & 1) != 0) {
                stops.add(o);
            }
        }
        return stops;
    }

    /** Gives a group its new name; the old name stays in the table without kind bits. */
    public synchronized void rename(String oldName, String newName) {
        Integer id = (Integer) indexMap.get(oldName);
        if (id == null) {
            return;
        }
        byte kind = flags[id];
        flags[id] = 0;
        for (int i = 0; i < entries.size(); i++) {
            if (((LabeledText) entries.get(i)).index == id) {
                entries.remove(i);
                break;
            }
        }
        indexOf(newName, kind);
    }

    /** Builds the sorted list of stops and groups; called once the city is loaded. */
    public synchronized void prepare() {
        entries.clear();
        for (int id = 1; id < names.length; id++) {
            if ((flags[id] & 3) != 0) {
                entries.add(entry(id));
            }
        }
        sort();
    }

    private LabeledText entry(int id) {
        LabeledText t = new LabeledText();
        t.kind = flags[id];
        t.index = id;
        t.text = names[id];
        return t;
    }

    private void sort() {
        Collator collator = Collator.getInstance(new Locale("pl", "PL"));
        Collections.sort(entries, Comparator.comparing((Object o) -> ((LabeledText) o).text, collator));
    }

    /** The search words of a query: lower case, without diacritics, split on non-letters. */
    public static char[][] splitWords(CharSequence text) {
        String[] parts = searchText(text.toString()).split("[^\\p{L}\\p{N}]+");
        ArrayList words = new ArrayList();
        for (String p : parts) {
            if (p.length() > 0) {
                words.add(p.toCharArray());
            }
        }
        return (char[][]) words.toArray(new char[0][]);
    }

    /** True when every word starts some word of the text. */
    public static boolean matches(String text, char[][] words) {
        String[] textWords = searchText(text).split("[^\\p{L}\\p{N}]+");
        for (char[] w : words) {
            String word = new String(w);
            boolean found = false;
            for (String t : textWords) {
                if (t.startsWith(word)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                return false;
            }
        }
        return true;
    }

    private static String searchText(String s) {
        String n = Normalizer.normalize(s.toLowerCase(Locale.ROOT), Normalizer.Form.NFD);
        return n.replaceAll("\\p{M}", "").replace('\u0142', 'l');
    }
}
