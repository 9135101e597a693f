// SKELETON G2
package dynamic;

public class CameraUpdateStub {
}
