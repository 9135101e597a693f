// Stand-in for Compose foundation's lazy layout item provider (shrunk name): composes one item.
package g0;

import androidx.compose.runtime.u_2;

public interface ItemProvider {
    void content(int index, Object key, u_2 composer, int changed);
}
