// Stand-in for the javax.inject Provider as shrunk in Play Core: supplies one value.
package ld;

public interface c_2 {
    Object a();
}
