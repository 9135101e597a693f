// Stand-in for an emoji2 internal: the span that draws one emoji.
package emoji;

public class EmojiSpan {
}
