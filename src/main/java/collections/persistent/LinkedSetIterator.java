/*
 * Walks a TransientLinkedSet in insertion order over its live map builder and lets callers remove
 * the last returned element. The builder's modification count, captured at construction, is
 * checked on each next and resynced after each remove.
 */
package collections.persistent;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.PersistentOrderedSetIterator;

import checks.Asserts;

import kotlin.jvm.internal.TypeIntrinsics;

import checks.Checks;

public final class LinkedSetIterator extends PersistentOrderedSetIterator {
    public boolean canRemove;
    public int expectedModCount;
    public Object lastReturned;
    public final TransientLinkedSet builder;

    public LinkedSetIterator(TransientLinkedSet builder) {
        super(builder.firstKey, builder.map);
        this.builder = builder;
        this.expectedModCount = builder.map.getModCount$runtime_release();
    }

    @Override
    public final Object next() {
        // A mismatch means the set changed outside this iterator; that is reported instead of
        // returning an element.
        if (builder.map.getModCount$runtime_release() == expectedModCount) {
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
        if (canRemove) {
            Object lastReturned = this.lastReturned;
            TransientLinkedSet builder = this.builder;
            TypeIntrinsics.asMutableCollection(builder).remove(lastReturned);
            this.lastReturned = null;
            this.canRemove = false;
            this.expectedModCount = builder.map.getModCount$runtime_release();
            // The removed element no longer counts toward the size, so the base iterator's index
            // steps back one.
            setIndex$runtime_release(getIndex$runtime_release() - 1);
        } else {
            Asserts.illegalState();
        }
    }
}
