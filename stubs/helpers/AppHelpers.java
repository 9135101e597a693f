// SKELETON G2
package helpers;

public class AppHelpers {
}
