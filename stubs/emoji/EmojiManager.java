// SKELETON G1
package emoji;

public class EmojiManager {
}
