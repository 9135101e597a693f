// SKELETON G2
package appcore;

public class AppInstance {
}
