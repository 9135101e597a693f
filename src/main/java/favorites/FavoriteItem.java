package favorites;

import java.io.Serializable;

/**
 * A favourite of the city's user data (CG.dat): a saved connection, a stop, a ride or a group of
 * line stops, shown under its name.
 */
public abstract class FavoriteItem implements Serializable {

    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The text of the favourites list. */
    public String getTitle() {
        return getName();
    }

    public String getLabel() {
        return getName();
    }

    @Override
    public String toString() {
        return getName();
    }
}
