package search;

/**
 * The header row of the stop search results: the typed query, the hint shown without one and the
 * row's text.
 */
public class SearchState {

    public String query;
    public String hint;
    public String text;
}
