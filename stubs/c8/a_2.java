// Stand-in for a shrunk Material transition listener told when the holder's animator ends.
package c8;

public interface a_2 {
    void onEnd();
}
