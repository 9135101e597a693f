// SKELETON G1
package async;

public class Guard {
}
