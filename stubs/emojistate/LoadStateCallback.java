// Stand-in for Compose's EmojiCompat init callback: would set the loaded state to true once emoji load.
package emojistate;

public class LoadStateCallback {
    public final Object state;
    public final Object owner;

    public LoadStateCallback(Object state, Object owner) {
        this.state = state;
        this.owner = owner;
    }
}
