// SKELETON G2
package crash;

public class AppController {
}
