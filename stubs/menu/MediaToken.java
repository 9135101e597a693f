// SKELETON G2
package menu;

public class MediaToken {
}
