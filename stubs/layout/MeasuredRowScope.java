// Stand-in for Compose foundation's PaddingValues as handed to a Scaffold's content.
package layout;

public interface MeasuredRowScope {
}
