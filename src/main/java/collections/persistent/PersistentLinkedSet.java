/*
 * Keeps an immutable insertion-ordered set: a persistent hash map sends each element to its Links
 * (previous and next neighbour), first and last name the ends, and EndOfChain marks a missing
 * neighbour or an empty set. withElement and withoutElement leave the receiver unchanged and
 * return a new set, or this one when nothing changes; iteration starts at first and follows the
 * next links.
 */
package collections.persistent;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.TrieNode;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMap;

import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.EndOfChain;
import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.Links;

import kotlin.collections.AbstractSet;

import kotlin.jvm.internal.markers.KMappedMarker;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.PersistentOrderedSetIterator;

public final class PersistentLinkedSet extends AbstractSet implements Set, Collection, KMappedMarker {
    public static final PersistentLinkedSet EMPTY = 
        new PersistentLinkedSet(EndOfChain.INSTANCE, EndOfChain.INSTANCE, PersistentHashMap.Companion.emptyOf$runtime_release());

    public final Object first;
    public final Object last;
    public final PersistentHashMap map;

    public PersistentLinkedSet(Object first, Object last, PersistentHashMap map) {
        this.first = first;
        this.last = last;
        this.map = map;
    }

    @Override
    public final boolean contains(Object key) {
        return map.containsKey(key);
    }

    @Override
    public final int getSize() {
        return map.size();
    }

    public final PersistentLinkedSet withElement(Object key) {
        PersistentHashMap map = this.map;
        // Adding an element already present returns this set unchanged, keeping the element's
        // position.
        if (map.containsKey(key)) {
            return this;
        }
        if (isEmpty()) {
            // If empty, the single element is both first and last
            map = map.put(key, new Links());
            return new PersistentLinkedSet(key, key, map);
        }

        // Append to the linked list
        Object oldLastKey = last;
        // Example: for a set holding a then b, adding c rewrites b's links to keep a as previous
        // and c as next, gives c links pointing back to b, and makes c the new last while first
        // stays a.
        Links oldLastLink = (Links) map.get(oldLastKey);
        // Update old last to point to key
        map = map.put(oldLastKey, new Links(oldLastLink.getPrevious(), key));
        // Add new key pointing back to old last
        map = map.put(key, new Links(oldLastKey));
        return new PersistentLinkedSet(first, key, map);
    }

    public final PersistentLinkedSet withoutElement(Object key) {
        PersistentHashMap map = this.map;
        Links link = (Links) map.get(key);
        if (link == null) {
            return this;
        }

        Object prev = link.getPrevious();
        Object next = link.getNext();

        // Removes the key straight from the trie root using its hash, with 0 for null, at shift 0;
        // a null root means the map became empty and is swapped for the shared empty map,
        // otherwise the size drops by one.
        TrieNode newRoot = map.getNode$runtime_release().remove(key != null ? key.hashCode() : 0, key, 0);
        if (map.getNode$runtime_release() != newRoot) {
            if (newRoot == null) {
                map = PersistentHashMap.Companion.emptyOf$runtime_release();
            } else {
                map = new PersistentHashMap(newRoot, map.size() - 1);
            }
        }

        if (prev != EndOfChain.INSTANCE) {
            Links prevLink = (Links) map.get(prev);
            // Update prev to point to next
            map = map.put(prev, new Links(prevLink.getPrevious(), next));
        }

        if (next != EndOfChain.INSTANCE) {
            Links nextLink = (Links) map.get(next);
            // Update next to point to prev
            map = map.put(next, new Links(prev, nextLink.getNext()));
        }

        // Example: removing a from a, b, c leaves prev as EndOfChain, so b becomes first and c
        // stays last; removing the only element sets both ends to EndOfChain.
        Object newFirst = (prev != EndOfChain.INSTANCE) ? first : next;
        Object newLast = (next != EndOfChain.INSTANCE) ? last : prev;

        return new PersistentLinkedSet(newFirst, newLast, map);
    }

    @Override
    public final Iterator iterator() {
        return new PersistentOrderedSetIterator(first, map);
    }
}
