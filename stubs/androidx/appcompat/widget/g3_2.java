// Stand-in for appcompat's Toolbar.OnMenuItemClickListener as shrunk.
package androidx.appcompat.widget;

public interface g3_2 {
}
