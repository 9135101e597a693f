package androidx.appcompat.widget;

/**
 * A tip of the day: y its id, z its message (string id) or A its layout, B whether it depends on
 * the real-time setting (null: shown either way), C the screen its button opens with D the button
 * label, and E the screens it is shown on.
 */
public final class DailyTip {

    public final Object y;
    public final Object z;
    public final Object A;
    public final Object B;
    public final Object C;
    public final Object D;
    public final Object E;

    public DailyTip(String id, Integer message, Integer layout, Boolean realTime, Class opens, Integer button, Class[] screens) {
        y = id;
        z = message;
        A = layout;
        B = realTime;
        C = opens;
        D = button;
        E = screens;
    }
}
