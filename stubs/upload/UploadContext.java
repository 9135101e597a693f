// Stand-in for a datatransport internal: the backend, priority and extras of an upload.
package upload;

public class UploadContext {
    public String backendName;
    public f8.Priority priority;
    public byte[] extras;
}
