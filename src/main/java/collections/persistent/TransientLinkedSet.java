/*
 * Gives a mutable, insertion-ordered view of a PersistentLinkedSet by editing a hash map builder
 * in place with the same link scheme, tracking firstKey and lastKey directly. toPersistent freezes
 * the state back into a PersistentLinkedSet, and iterator hands out a LinkedSetIterator tied to
 * the builder's modification count.
 */
package collections.persistent;

import java.util.Collection;
import java.util.Iterator;

import kotlin.collections.AbstractMutableSet;

import kotlin.jvm.internal.markers.KMutableSet;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBuilder;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap;

import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.EndOfChain;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.Links;

public final class TransientLinkedSet extends AbstractMutableSet implements Collection, KMutableSet {
    public final PersistentHashMapBuilder map;
    public Object firstKey;
    public Object lastKey;
    /**
     * The set last produced or given; toPersistent returns it again when the map has not changed.
     */
    public PersistentLinkedSet base;

    public TransientLinkedSet(PersistentLinkedSet base) {
        super();
        this.base = base;
        this.firstKey = base.first;
        this.lastKey = base.last;
        this.map = base.map.builder();
    }

    @Override
    public final boolean add(Object value) {
        PersistentHashMapBuilder map = this.map;
        if (map.containsKey(value)) {
            return false;
        }
        // An empty set gets the value as both ends with links that point nowhere; otherwise it is
        // appended after lastKey, as in PersistentLinkedSet.withElement.
        if (isEmpty()) {
            this.firstKey = value;
            this.lastKey = value;
            map.put(value, new Links());
        } else {
            Object oldLastKey = lastKey;
            Links oldLastLink = (Links) map.get(oldLastKey);
            map.put(oldLastKey, new Links(oldLastLink.getPrevious(), value));
            map.put(value, new Links(oldLastKey));
            this.lastKey = value;
        }
        return true;
    }
    
    @Override
    public final void clear() {
        map.clear();
        // Both ends return to EndOfChain, the same state as the empty set.
        this.lastKey = this.firstKey = EndOfChain.INSTANCE;
    }

    @Override
    public final boolean contains(Object value) {
        return map.containsKey(value);
    }

    @Override
    public final int getSize() {
        return map.size();
    }

    public final PersistentLinkedSet toPersistent() {
        PersistentHashMap currentMap = this.map.build();
        PersistentLinkedSet persistent = this.base;
        // When build hands back the base's own map, the base set is reused; either way the result
        // is stored as base for the next call.
        if (currentMap != persistent.map) {
            persistent = new PersistentLinkedSet(firstKey, lastKey, currentMap);
        }
        return this.base = persistent;
    }

    @Override
    public final Iterator iterator() {
        return new LinkedSetIterator(this);
    }

    @Override
    public final boolean remove(Object value) {
        PersistentHashMapBuilder map = this.map;
        Links link = (Links) map.remove(value);
        if (link == null) {
            return false;
        }
        // The removed element's old links name its neighbours; an EndOfChain neighbour means it
        // was at that end, so that end moves to the other neighbour. Removing the only element
        // leaves both ends at EndOfChain.
        Object prev = link.getPrevious();
        Object next = link.getNext();
        if (prev != EndOfChain.INSTANCE) {
            Links prevLink = (Links) map.get(prev);
            map.put(prev, new Links(prevLink.getPrevious(), next));
        } else {
            this.firstKey = next;
        }
        if (next != EndOfChain.INSTANCE) {
            Links nextLink = (Links) map.get(next);
            map.put(next, new Links(prev, nextLink.getNext()));
        } else {
            this.lastKey = prev;
        }
        return true;
    }
}
