/*
 * Filters several parallel lists of bike stations by name. Matching ignores case, and a plain
 * Polish letter in the query also matches its accented forms. applyFilter fills filteredLists from
 * originalLists, or narrows the earlier results when the new query contains the previous one.
 * performFiltering calls it on the worker thread, and publishResults then tells the adapter to
 * redraw. lastQuery links each call to the one before it.
 */
package app.ui;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import app.data.BikeStation;

public final class SearchFilter extends Filter {
    public GroupedFilterAdapter callback;
    public List[] originalLists;
    public List[] filteredLists;
    public String lastQuery;

    public final synchronized void applyFilter(CharSequence query, boolean force) {
        if (query == null || query.length() == 0) {
            // An empty query copies back each list reference from the originals. The slots then
            // share the original list objects.
            System.arraycopy(this.originalLists, 0, this.filteredLists, 0, this.filteredLists.length);
            this.lastQuery = null;
            return;
        }
        final String queryStr = query.toString();
        final char[][] diacriticVariants = buildDiacriticVariants(queryStr);
        // A name that contains the new query also contains the old one, so only the current
        // results can match. Those results are narrowed instead of rescanning the originals, and
        // force skips this shortcut.
        if (this.lastQuery != null && queryStr.contains(this.lastQuery) && !force) {
            for (int i = 0; i < this.filteredLists.length; i++) {
                this.filteredLists[i] = filterItems(this.filteredLists[i], diacriticVariants);
            }
        } else {
            for (int i = 0; i < this.filteredLists.length; i++) {
                this.filteredLists[i] = filterItems(this.originalLists[i], diacriticVariants);
            }
        }
        this.lastQuery = queryStr;
    }

    /**
     * Keeps the items whose name contains the query, comparing each position
     * against all variants of the query character at that position.
     */
    public static ArrayList filterItems(List items, char[][] diacriticVariants) {
        // A null list stays null, so that slot stays empty.
        if (items == null) return null;

        // This is the query length, and each name is tested at every start offset where the whole
        // query fits.
        int count = diacriticVariants.length;
        ArrayList filtered = new ArrayList(items.size());

        for (Object item : items) {
            String label = ((BikeStation) item).name;
            // Negative when the name is shorter than the query, so the loop is skipped and the
            // item dropped.
            int maxOffset = label.length() - count;

            filterLoop:
            for (int offset = 0; offset <= maxOffset; offset++) {
                for (int d = 0; d < count; d++) {
                    char ch = label.charAt(offset + d);
                    int v = 0;
                    // Searches this position's variants in order. Reaching the end means no match
                    // at this offset, so the next offset is tried.
                    while (v < diacriticVariants[d].length && ch != diacriticVariants[d][v]) {
                        v++;
                    }
                    if (v == diacriticVariants[d].length) {
                        continue filterLoop;
                    }
                }
                // Every query position matched, so the item is added once and the remaining
                // offsets are skipped. Example: query "lodz" matches "Łódź" at offset 0, since Ł,
                // ó, d and ź are variants of l, o, d and z.
                filtered.add(item);
                break;
            }
        }
        return filtered;
    }

    /**
     * For each character in the query, produces all lowercase/uppercase
     * and diacritic variants of that character.
     * Example: "Ó" -> ['ó', 'Ó']
     */
    public static char[][] buildDiacriticVariants(String query) {
        int length = query.length();
        char[][] result = new char[length][];
        // Ten slots are more than the six that 'z' uses.
        char[] buffer = new char[10];
        for (int i = 0; i < length; i++) {
            // Lowercasing first gives both cases the same variants. Matching is one-way: a plain
            // letter also matches accented ones, but an accented letter matches only its own two
            // cases.
            char c = Character.toLowerCase(query.charAt(i));
            buffer[0] = c;
            int count = 1;
            // A non-letter such as a digit or space matches only itself.
            if (Character.isLetter(c)) {
                buffer[1] = Character.toUpperCase(c);
                count = 2;
                switch (c) {
                    case 'c':
                        buffer[2] = 'ć'; buffer[3] = 'Ć'; count = 4; break;
                    case 'l':
                        buffer[2] = 'ł'; buffer[3] = 'Ł'; count = 4; break;
                    case 'n':
                        buffer[2] = 'ń'; buffer[3] = 'Ń'; count = 4; break;
                    case 's':
                        buffer[2] = 'ś'; buffer[3] = 'Ś'; count = 4; break;
                    case 'z':
                        buffer[2] = 'ż'; buffer[3] = 'ź';
                        buffer[4] = 'Ż'; buffer[5] = 'Ź'; count = 6; break;
                    case 'a':
                        buffer[2] = 'ą'; buffer[3] = 'Ą'; count = 4; break;
                    case 'e':
                        buffer[2] = 'ę'; buffer[3] = 'Ę'; count = 4; break;
                    case 'o':
                        buffer[2] = 'ó'; buffer[3] = 'Ó'; count = 4; break;
                }
            }
            char[] variants = new char[count];
            System.arraycopy(buffer, 0, variants, 0, count);
            result[i] = variants;
        }
        return result;
    }

    @Override
    public final synchronized FilterResults performFiltering(CharSequence query) {
        // force is false, so a query that contains the previous one narrows the earlier results.
        applyFilter(query, false);
        return new FilterResults();
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        callback.notifyDataSetChanged();
    }
}
