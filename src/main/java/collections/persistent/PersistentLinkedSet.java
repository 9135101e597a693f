package collections.persistent;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import maps.HashNode;
import maps.PersistentMap;

import chain.Sentinel;

import base.AbstractSizedCollection;

import markers.Navigable;

import iterators.MapIterator;

/**
 * Insertion-ordered set. The map sends each element to a Link holding its previous and next
 * elements, and Sentinel.INSTANCE marks the ends. first and last are the Sentinel only when the
 * set is empty.
 */
public final class PersistentLinkedSet extends AbstractSizedCollection implements Set, Collection, Navigable {
    public static final PersistentLinkedSet EMPTY = 
        new PersistentLinkedSet(Sentinel.INSTANCE, Sentinel.INSTANCE, PersistentMap.EMPTY);

    public final Object first;
    public final Object last;
    public final PersistentMap map;

    public PersistentLinkedSet(Object first, Object last, PersistentMap map) {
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
        return map.size;
    }

    public final PersistentLinkedSet withElement(Object key) {
        PersistentMap map = this.map;
        // A duplicate returns this same instance and keeps the element's original position.
        if (map.containsKey(key)) {
            return this;
        }
        if (isEmpty()) {
            // If empty, the single element is both first and last
            map = map.withEntry(key, new Link());
            return new PersistentLinkedSet(key, key, map);
        }

        // Append to the linked list
        Object oldLastKey = last;
        // The old tail's next now points to the new key. The new key's link points back to the old
        // tail.
        Link oldLastLink = (Link) map.get(oldLastKey);
        // Update old last to point to key
        map = map.withEntry(oldLastKey, new Link(oldLastLink.previous, key));
        // Add new key pointing back to old last
        map = map.withEntry(key, new Link(oldLastKey));
        return new PersistentLinkedSet(first, key, map);
    }

    public final PersistentLinkedSet withoutElement(Object key) {
        PersistentMap map = this.map;
        Link link = (Link) map.get(key);
        if (link == null) {
            return this;
        }

        Object prev = link.previous;
        Object next = link.next;

        // Removes directly from the hash tree using the key's hash, with 0 for a null key.
        // Identity of the root shows whether anything was removed, and a null root collapses to
        // EMPTY.
        HashNode newRoot = map.root.remove(key != null ? key.hashCode() : 0, key, 0);
        if (map.root != newRoot) {
            if (newRoot == null) {
                map = PersistentMap.EMPTY;
            } else {
                map = new PersistentMap(newRoot, map.size - 1);
            }
        }

        // The neighbours are looked up in the map without the removed key, then rewired to point
        // past it.
        if (prev != Sentinel.INSTANCE) {
            Link prevLink = (Link) map.get(prev);
            // Update prev to point to next
            map = map.withEntry(prev, new Link(prevLink.previous, next));
        }

        if (next != Sentinel.INSTANCE) {
            Link nextLink = (Link) map.get(next);
            // Update next to point to prev
            map = map.withEntry(next, new Link(prev, nextLink.next));
        }

        // Removing the head promotes next, and removing the tail promotes prev. Removing the only
        // element leaves both as Sentinel.
        Object newFirst = (prev != Sentinel.INSTANCE) ? first : next;
        Object newLast = (next != Sentinel.INSTANCE) ? last : prev;

        return new PersistentLinkedSet(newFirst, newLast, map);
    }

    @Override
    public final Iterator iterator() {
        return new MapIterator(first, map);
    }
}
