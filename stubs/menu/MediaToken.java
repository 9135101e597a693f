// Stand-in for the appcompat MenuBuilder as the merged code names it.
package menu;

public class MediaToken {
}
