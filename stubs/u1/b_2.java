// Stand-in for a shrunk Compose source handle that the merged holder's kind 0 detaches.
package u1;

public class b_2 {
}
