/*
 * Builds one version string from two sources: a fixed set formatted once at construction, and the
 * extra entries in the shared HashSet registry of a DispatchHolder at the moment describe is
 * called.
 */
package version;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LibraryVersionSet {
    public final DispatchHolder registry;
    public final String libraryVersions;

    public LibraryVersionSet(Set<LibraryVersion> set, DispatchHolder dispatchHolder) {
        this.libraryVersions = formatVersions(set);
        this.registry = dispatchHolder;
    }

    /**
     * Joins entries as name/version separated by single spaces with no trailing space, so a pair a
     * 1 and b 2 gives "a/1 b/2" in the set's iteration order; an empty set gives an empty string.
     */
    public static String formatVersions(Set<LibraryVersion> set) {
        StringBuilder sb2 = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion next = it.next();
            sb2.append(next.libraryName);
            sb2.append('/');
            sb2.append(next.libraryVersion);
            if (it.hasNext()) {
                sb2.append(' ');
            }
        }
        return sb2.toString();
    }

    /**
     * Copies the registry while holding its monitor, so writers that lock the same set cannot
     * interleave with the read. With no extra entries, the fixed text is returned as is; otherwise
     * a space and the registry entries are appended.
     */
    public final String describe() {
        DispatchHolder dispatchHolder = this.registry;
        Set<LibraryVersion> versions;
        synchronized ((HashSet) dispatchHolder.value) {
            versions = Collections.unmodifiableSet(new HashSet<LibraryVersion>((HashSet<LibraryVersion>) dispatchHolder.value));
        }
        boolean empty = versions.isEmpty();
        String libraryVersions = this.libraryVersions;
        if (empty) {
            return libraryVersions;
        }
        StringBuilder sb2 = new StringBuilder().append(libraryVersions).append(' ');
        return sb2.append(formatVersions(versions)).toString();
    }
}
