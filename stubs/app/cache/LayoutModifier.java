// Stand-in for a Compose UI internal: a modifier node that measures its content.
package app.cache;

public interface LayoutModifier {
}
