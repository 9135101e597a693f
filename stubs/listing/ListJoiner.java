// Stand-in for Kotlin's joinToString$default (shrunk name): joins with the separator only.
package listing;

import java.util.List;

public final class ListJoiner {
    public static String join(List list, CharSequence separator, Object prefix, Object postfix, Object transform,
            int defaults) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(list.get(i));
        }
        return sb.toString();
    }
}
