// SKELETON G1
package runners;

public class LoadTask {
}
