// Stand-in for Firebase Analytics internals: the upload network client.
package analytics;

public class UploadClient extends component.BaseComponent {
}
