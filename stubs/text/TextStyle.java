// Stand-in for Compose text's TextStyle: the font size, in sp, that a text takes.
package text;

public final class TextStyle {
    public final float fontSize;

    public TextStyle(float fontSize) {
        this.fontSize = fontSize;
    }
}
