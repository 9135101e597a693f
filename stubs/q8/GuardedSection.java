// Stand-in for the data transport SynchronizationGuard.CriticalSection (shrunk name).
package q8;

public interface GuardedSection {
    Object h();
}
