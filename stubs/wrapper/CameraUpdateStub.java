// SKELETON G2
package wrapper;

public class CameraUpdateStub {
}
