// Stand-in for a shrunk Compose node base class that merged view-state holders extend.
package nh;

public class HitTestHelper {
}
