// Stand-in for a Play Core internal (shrunk): the instance holder whose value z is the app-update context holder.
package kf;

public class c_2 {
    public Object z;
}
