// Stand-in for a shrunk holder of one value z.
package kf;

public class c_2 {
    public Object z;
}
