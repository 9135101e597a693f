/*
 * Holds the shared marker symbols that semaphore slots are set to and compared against, plus two
 * tuning values read from system properties when the class loads.
 */
package semaphore;

import kotlinx.coroutines.internal.Symbol;
import internal.SystemProps;

public abstract class SemaphoreStates
{
	/**
	 * Both tuning values come from the named kotlinx.coroutines system properties, so a change
	 * must be set before this class loads.
	 */
	public static final int MAX_SPIN_CYCLES = SystemProps.getIntProperty(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
	public static final Symbol PERMIT = new Symbol("PERMIT");
	public static final Symbol TAKEN = new Symbol("TAKEN");
	public static final Symbol BROKEN = new Symbol("BROKEN");
	public static final Symbol CANCELLED = new Symbol("CANCELLED");
	
	public static final int SEGMENT_SIZE = SystemProps.getIntProperty(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
}
