// Stand-in for an appcompat cascading-popup entry: the menu it shows.
package app.media;

public class ConnectionEntry {
    public final menu.MediaToken token;

    public ConnectionEntry(menu.MediaToken token) {
        this.token = token;
    }
}
