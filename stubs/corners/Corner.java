// Stand-in for a Material shape internal: the size of a shape's corner.
package corners;

public class Corner {
}
