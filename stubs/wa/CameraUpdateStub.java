// SKELETON G2
package wa;

public class CameraUpdateStub {
}
