// Stand-in for a shrunk Compose foundation internal: the scope that scrolls through a scrolling logic.
package app.state;

public final class ScrollScopeImpl {
    public final ScrollingLogic logic;

    public ScrollScopeImpl(ScrollingLogic logic) {
        this.logic = logic;
    }
}
