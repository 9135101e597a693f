/*
 * Holds a kind, an index and a text; toString returns only the text.
 */
package app.schedule;

public class LabeledText {
    public byte kind;
    public int index;
    public String text;

    @Override
    public final String toString() {
        return this.text;
    }
}
