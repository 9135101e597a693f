// Stand-in for appcompat's ActionMenuView.OnMenuItemClickListener as shrunk.
package androidx.appcompat.widget;

public interface o_2 {
}
