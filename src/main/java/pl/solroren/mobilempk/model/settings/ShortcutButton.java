package pl.solroren.mobilempk.model.settings;

/**
 * One of the four legacy shortcut buttons. busStop holds a point as "x;y", address a stop name;
 * at most one of them is set.
 */
public class ShortcutButton {
    public byte id;
    public String name;
    public boolean visible;
    public String busStop;
    public String address;

    public boolean isBusStop() {
        return busStop != null;
    }

    public boolean isAddress() {
        return address != null;
    }
}
