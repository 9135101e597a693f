package favorites;

/**
 * A stop package stored on the server for the user's account (cmd 6 reply).
 */
public class ServerFavoritesList {

    public int id;
    public int cityId;
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
