// Stand-in for the Firebase components ComponentFactory (shrunk name).
package be;

public interface InstanceFactory {
    Object m(a9.AdsSettings container);
}
