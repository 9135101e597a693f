// Stand-in for a shrunk androidx.activity internal (edge-to-edge setter for API 29).
package b;

public class q_2 extends p_2 {
}
