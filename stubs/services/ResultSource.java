// Stand-in for a datatransport internal: the source of stored events.
package services;

public interface ResultSource {
}
