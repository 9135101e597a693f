// Stand-in for a datatransport internal: runs work under the store's lock.
package tasks;

public interface TaskRunner {
}
