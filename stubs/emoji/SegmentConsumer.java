// Stand-in for an emoji2 internal: receives each emoji found in a text.
package emoji;

public interface SegmentConsumer {
    boolean accept(CharSequence text, int start, int end, EmojiMatch match);

    Object getResult();
}
