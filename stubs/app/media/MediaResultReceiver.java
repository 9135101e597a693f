// SKELETON G2
package app.media;

public class MediaResultReceiver {
}
