// SKELETON G2
package core;

public class AppController {
}
