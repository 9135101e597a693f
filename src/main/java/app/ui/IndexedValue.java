/*
 * A LabeledText carrying an extra Integer value, which may be null, and an int index.
 */
package app.ui;

import app.schedule.LabeledText;

public final class IndexedValue extends LabeledText {

    public Integer value;
    public int index2;

}
