// Stand-in for the appcompat MenuItemImpl as the merged code names it.
package app.media;

public class MediaResultReceiver {
}
