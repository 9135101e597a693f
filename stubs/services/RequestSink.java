// Stand-in for a datatransport internal: the store that takes events to upload.
package services;

public interface RequestSink {
}
