// Stand-in for an ads SDK internal: a holder prepared before a request.
package services;

public class FavoritesHolder {
    public void prepare() {
    }
}
