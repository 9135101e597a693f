package shortcut;

import java.io.Serializable;

/**
 * A search shortcut (e.g. "Home"): its label and either a stop name or a position "lat;lon";
 * both null while it is not set.
 */
public class SearchState implements Serializable {

    public String label;
    public String busStop;
    public String position;

    public SearchState(String label) {
        this.label = label;
    }
}
