// Stand-in for an emoji2 internal: checks whether the system font draws a glyph.
package emoji;

import android.graphics.Paint;

public class EmojiRenderer {
    public static final ThreadLocal builders = new ThreadLocal();
    public final Paint paint = new Paint();
}
