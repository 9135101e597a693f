// Stand-in for the Firebase ComponentContainer (shrunk): hands out the components by class.
package a9;

public interface AdsSettings {
    Object get(Class type);
}
