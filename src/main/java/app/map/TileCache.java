package app.map;

import java.lang.ref.SoftReference;

/**
 * The tiles of the last frames, in parallel arrays: entries with their key hashes and last use.
 * Tiles pushed out stay softly reachable for a while, so they can come back while memory allows.

 */
public final class TileCache {
    public TileKey[] entries;
    public int[] keys;
    public SoftReference[] softEntries;
    public int[] lastUse;
    private int clock;
    private int nextSoft;

    /** The cached tile at (x, y, zoom), or null. */
    public synchronized TileKey getTile(int x, int y, int zoom) {
        TileKey wanted = new TileKey(x, y, zoom);
        int hash = wanted.hashCode();
        for (int i = 0; i < entries.length; i++) {
            if (keys[i] == hash && wanted.equals(entries[i])) {
                lastUse[i] = ++clock;
                return entries[i];
            }
        }
        for (int i = 0; i < softEntries.length; i++) {
            TileKey old = softEntries[i] == null ? null : (TileKey) softEntries[i].get();
            if (wanted.equals(old)) {
                softEntries[i] = null;
                TileKey displaced = putTile(old);
                if (displaced != null) {
                    releaseTile(displaced);
                }
                return old;
            }
        }
        return null;
    }

    /** Stores the tile in a free or the least recently used slot; returns the tile it replaced. */
    public synchronized TileKey putTile(TileKey tile) {
        int slot = 0;
        for (int i = 0; i < entries.length; i++) {
            if (entries[i] == null) {
                slot = i;
                break;
            }
            if (lastUse[i] < lastUse[slot]) {
                slot = i;
            }
        }
        TileKey displaced = entries[slot];
        entries[slot] = tile;
        keys[slot] = tile.hashCode();
        lastUse[slot] = ++clock;
        return displaced;
    }

    /** Keeps a pushed-out tile softly, replacing the oldest such tile. */
    public synchronized void releaseTile(TileKey tile) {
        softEntries[nextSoft] = new SoftReference(tile);
        nextSoft = (nextSoft + 1) % softEntries.length;
    }

    /** Grows the arrays so that at least capacity tiles fit. */
    public synchronized void ensureCapacity(int capacity) {
        if (capacity <= entries.length) {
            return;
        }
        TileKey[] newEntries = new TileKey[capacity];
        int[] newKeys = new int[capacity];
        SoftReference[] newSoft = new SoftReference[capacity];
        int[] newLastUse = new int[capacity];
        System.arraycopy(entries, 0, newEntries, 0, entries.length);
        System.arraycopy(keys, 0, newKeys, 0, keys.length);
        System.arraycopy(softEntries, 0, newSoft, 0, softEntries.length);
        System.arraycopy(lastUse, 0, newLastUse, 0, lastUse.length);
        entries = newEntries;
        keys = newKeys;
        softEntries = newSoft;
        lastUse = newLastUse;
    }
}
