// SKELETON G2
package locking;

public class ProcessFileLock {
}
