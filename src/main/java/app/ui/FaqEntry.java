/*
 * One FAQ item: a title for the group row and answer text.
 */
package app.ui;

public final class FaqEntry {
    public String title;
    public String text;
}
