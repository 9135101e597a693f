/*
 * Maps GroupNameCallback ordinals to switch case numbers: ordinal 2 maps to case 1, and every
 * other ordinal maps to 0.
 */
package app.state;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$app$state$GroupNameCallback;

    static {
        int[] switchMap = new int[GroupNameCallback.values().length];
        try {
            switchMap[2] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$app$state$GroupNameCallback = switchMap;
    }
}
