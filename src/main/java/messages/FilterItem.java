package messages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * A news item of the /news reply: its id, validity dates (null = open), the lines it refers to,
 * title, text and link, and the user's state: flagA read, flagB removed.
 */
public class FilterItem implements Serializable {

    public final int id;
    public final Date validFrom;
    public final Date validTo;
    public final ArrayList lines;
    public final String title;
    public final String text;
    public final String url;
    public boolean flagA;
    public boolean flagB;
    public final NewsType kind;

    public FilterItem(int id, Date validFrom, Date validTo, ArrayList lines, String title, String text,
                      String url, boolean flagA, boolean flagB, NewsType kind) {
        this.id = id;
        this.validFrom = validFrom;
        this.validTo = validTo;
        this.lines = lines;
        this.title = title;
        this.text = text;
        this.url = url;
        this.flagA = flagA;
        this.flagB = flagB;
        this.kind = kind;
    }

    /**
     * A copy for the state list. mask has a bit per constructor argument (bit 0 = id); a clear bit
     * marks the one that changes: bit 7 sets flagA (read), bit 8 sets flagB (removed).
     */
    public static FilterItem copy(FilterItem item, int mask) {
        return new FilterItem(item.id, item.validFrom, item.validTo, item.lines, item.title, item.text, item.url,
                item.flagA || (mask & 0x80) == 0, item.flagB || (mask & 0x100) == 0, item.kind);
    }
}
