package collections.persistent;

import java.util.Collection;
import java.util.Iterator;

import base.AbstractSizedSequence;

import markers.MutableSetView;

import maps.MutableMap;
import maps.PersistentMap;

import chain.Sentinel;

/**
 * Mutable builder over a PersistentLinkedSet. It tracks the ends itself, while the map builder
 * holds the links.
 */
public final class TransientLinkedSet extends AbstractSizedSequence implements Collection, MutableSetView {
    public final MutableMap map;
    public Object firstKey;
    public Object lastKey;
    public PersistentLinkedSet base;

    public TransientLinkedSet(PersistentLinkedSet base) {
        super(0);
        this.base = base;
        this.firstKey = base.first;
        this.lastKey = base.last;
        this.map = base.map.builder();
    }

    @Override
    public final boolean add(Object value) {
        MutableMap map = this.map;
        if (map.containsKey(value)) {
            return false;
        }
        // The first element gets the both-ends link, and both end keys point to it.
        if (isEmpty()) {
            this.firstKey = value;
            this.lastKey = value;
            map.put(value, new Link());
        } else {
            // Appends at the tail, keeping the same link layout as
            // PersistentLinkedSet.withElement.
            Object oldLastKey = lastKey;
            Link oldLastLink = (Link) map.get(oldLastKey);
            map.put(oldLastKey, new Link(oldLastLink.previous, value));
            map.put(value, new Link(oldLastKey));
            this.lastKey = value;
        }
        return true;
    }
    
    @Override
    public final void clear() {
        map.clear();
        // Both ends are reset to Sentinel, matching PersistentLinkedSet.EMPTY.
        this.lastKey = this.firstKey = Sentinel.INSTANCE;
    }

    @Override
    public final boolean contains(Object value) {
        return map.containsKey(value);
    }

    @Override
    public final int getSize() {
        return map.size;
    }

    public final PersistentLinkedSet toPersistent() {
        PersistentMap currentMap = this.map.build();
        PersistentLinkedSet persistent = this.base;
        // If the built map is the very same instance, nothing changed and base is reused. Storing
        // the result in base makes repeated calls return one instance.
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
        MutableMap map = this.map;
        // The entry is removed before its neighbours are rewired. When the removed element was at
        // an end, firstKey or lastKey takes over its neighbour.
        Link link = (Link) map.remove(value);
        if (link == null) {
            return false;
        }
        Object prev = link.previous;
        Object next = link.next;
        if (prev != Sentinel.INSTANCE) {
            Link prevLink = (Link) map.get(prev);
            map.put(prev, new Link(prevLink.previous, next));
        } else {
            this.firstKey = next;
        }
        if (next != Sentinel.INSTANCE) {
            Link nextLink = (Link) map.get(next);
            map.put(next, new Link(prev, nextLink.next));
        } else {
            this.lastKey = prev;
        }
        return true;
    }
}
