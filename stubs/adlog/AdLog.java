// SKELETON G1
package adlog;

public class AdLog {
}
