// Stand-in for EmojiCompat: no emoji font is available here, so loading has failed (state 2).
package emoji;

public class EmojiManager {
    private static final EmojiManager INSTANCE = new EmojiManager();

    public static EmojiManager get() {
        return INSTANCE;
    }

    /** 0 loading, 1 loaded, 2 failed. */
    public int getLoadState() {
        return 2;
    }

    /** A failed load never finishes again, so the callback is not kept. */
    public void registerInitCallback(Object callback) {
    }
}
