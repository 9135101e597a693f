// Stand-in for Compose text's TextStyle.
package text;

public final class TextStyle {
}
