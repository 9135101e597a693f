// Stand-in for a shrunk Compose owner whose source can be detached.
package a0;

public class b0_2 {
    public boolean released;

    /** Marks the owner released from its source. */
    public void u0(boolean released) {
        this.released = released;
    }
}
