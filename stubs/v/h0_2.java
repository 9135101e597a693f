// Stand-in for a shrunk androidx.collection container that the merged holder's other kinds start with, empty.
package v;

public class h0_2 {
}
