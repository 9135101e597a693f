// Stand-in for an emoji2 internal: collects the emoji spans found in a text.
package collect;

import emoji.EmojiMatch;
import emoji.SegmentConsumer;

import java.util.ArrayList;

public class SegmentCollector implements SegmentConsumer {
    public final CharSequence text;
    public final int kind;
    public final ArrayList<int[]> ranges = new ArrayList<>();

    public SegmentCollector(CharSequence text, int kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public boolean accept(CharSequence text, int start, int end, EmojiMatch match) {
        ranges.add(new int[] {start, end});
        return true;
    }

    @Override
    public Object getResult() {
        return ranges;
    }
}
