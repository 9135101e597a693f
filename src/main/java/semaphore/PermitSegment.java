/*
 * Thin subclass that passes its segment size and acquire count straight to SemaphoreNode.
 */
package semaphore;

public final class PermitSegment extends SemaphoreNode
{
	public PermitSegment(int segmentSize, int acquire)
	{
		super(segmentSize, acquire);
	}
}
