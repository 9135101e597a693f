package app.tasks;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import app.schedule.LabeledText;

/**
 * Orders list rows; kind picks the order. 13: stops by name, Polish collation.
 */
public final class StopComparator implements Comparator {
    public final int kind;
    public final Collator collator = Collator.getInstance(new Locale("pl", "PL"));

    public StopComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 13:
            default:
                return collator.compare(((LabeledText) first).text, ((LabeledText) second).text);
        }
    }
}
