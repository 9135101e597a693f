// Stand-in for a shrunk androidx.activity internal (edge-to-edge setter for older API levels).
package b;

public class o_2 extends y9.a_2 {
}
