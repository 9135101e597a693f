// Stand-in for Material 3's top app bar colour tokens.
package app.tokens;

public enum BarTokens {
    CONTAINER, SCROLLED_CONTAINER, NAVIGATION_ICON, TITLE, ACTION_ICON, SUBTITLE
}
