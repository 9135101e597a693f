/*
 * Semaphore segment holding SEGMENT_SIZE slots in an atomic array; cancelling a slot stores the
 * CANCELLED symbol there and then calls the base Segment's cleanUp.
 */
package semaphore;

import kotlinx.coroutines.CancelHandler;

import internal.Segment;
import kotlinx.coroutines.internal.Symbol;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends Segment
{
	/**
	 * Sized once from SEGMENT_SIZE, the same value getSegmentSize reports, so valid slot indexes
	 * run from 0 to SEGMENT_SIZE minus 1.
	 */
	public final AtomicReferenceArray slots = new AtomicReferenceArray(SemaphoreStates.SEGMENT_SIZE);
	public SemaphoreSegment(long id, SemaphoreSegment prev, int pointers)
	{
		super(id, prev, pointers);
	}
	
	@Override
	public final int getSegmentSize()
	{
		return SemaphoreStates.SEGMENT_SIZE;
	}
	@Override
	public final void cancelSlot(int index, CancelHandler cont)
	{
		Symbol cancelled = SemaphoreStates.CANCELLED;
		// The slot is marked before cleanUp runs, so the cleanup already sees it as cancelled.
		slots.set(index, cancelled);
		cleanUp();
	}

	@Override
	public final String toString()
	{
		return "SemaphoreSegment[id="+id+", hashCode="+hashCode()+"]";
	}
}
