// Stand-in for Compose's ImmutableBool: a State whose value never changes.
package emojistate;

import androidx.compose.runtime.y2_2;

public class FixedState implements y2_2 {
    private final boolean value;

    public FixedState(boolean value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
