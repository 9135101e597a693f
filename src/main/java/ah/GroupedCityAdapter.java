package ah;

/**
 * A merged holder; kind picks its role. Kind 3 is the metadata of one download: the server's
 * Last-Modified value, sent back as If-Modified-Since. As a load callback it keeps what was
 * delivered (null for a failed load).
 */
public final class GroupedCityAdapter {

    public final int kind;
    public String lastModified;
    public Object delivered;

    public GroupedCityAdapter(int kind) {
        this.kind = kind;
    }

    public void deliver(Object value) {
        this.delivered = value;
    }
}
