// Stand-in for the appcompat cascading-menu hover runnable (shrunk, kind-numbered): the stand-in menus have no submenus to open.
package androidx.media;

public class j_2 implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object next;
    public final Object item;
    public final Object menu;

    public j_2(Object owner, Object next, Object item, Object menu, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
    }

    @Override
    public void run() {
    }
}
