package collections.persistent;

import iterators.MapIterator;

import checks.Asserts;

import intrinsics.Views;

import checks.Checks;

public final class LinkedSetIterator extends MapIterator {
    public boolean canRemove;
    public int expectedModCount;
    public Object lastReturned;
    public final TransientLinkedSet builder;

    public LinkedSetIterator(TransientLinkedSet builder) {
        super(builder.firstKey, builder.map);
        this.builder = builder;
        // Snapshot for fail-fast checking. Any change to the map outside remove() makes next()
        // report concurrent modification.
        this.expectedModCount = builder.map.modCount;
    }

    @Override
    public final Object next() {
        // Hands out an element only while the map is unchanged, and records it so remove() may
        // delete it.
        if (builder.map.modCount == expectedModCount) {
            Object next = super.next();
            lastReturned = next;
            canRemove = true;
            return next;
        } else {
            Checks.concurrentModification();
            return null;
        }
    }

    @Override
    public final void remove() {
        // Allowed once per next(), for the element that next() returned last.
        if (canRemove) {
            Object lastReturned = this.lastReturned;
            TransientLinkedSet builder = this.builder;
            // Removes through the builder so links and end keys are rewired.
            Views.asMutableCollection(builder).remove(lastReturned);
            this.lastReturned = null;
            this.canRemove = false;
            // Resyncs so that this iterator's own removal does not trip the check in next().
            this.expectedModCount = builder.map.modCount;
            // Keeps the position counter in step with one fewer element.
            index--;
        } else {
            Asserts.illegalState();
        }
    }
}
