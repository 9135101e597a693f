package androidx.appcompat.widget;

/**
 * A search field listener that only filters: b gets the text on every change, and a submit is
 * left to the search field.
 */
public interface FilterQueryListener extends SearchView.OnQueryTextListener {

    void b(String text);

    @Override
    default boolean onQueryTextChange(String newText) {
        b(newText);
        return true;
    }

    @Override
    default boolean onQueryTextSubmit(String query) {
        return false;
    }
}
