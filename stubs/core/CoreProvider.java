// SKELETON G1
package core;

public class CoreProvider {
}
