// Stand-in for Compose UI's Alignment.Horizontal.
package ui;

public final class HorizontalAlignment {
}
