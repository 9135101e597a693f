// SKELETON G1
package adapters;

public class ContinuationAdapter {
}
