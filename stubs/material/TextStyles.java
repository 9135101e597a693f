// Stand-in for Material 3's Typography: the two styles the app reads.
package material;

import text.TextStyle;

public final class TextStyles {
    public final TextStyle body = new TextStyle(16);
    public final TextStyle caption = new TextStyle(12);
}
