// Stand-in for the Firebase components ComponentFactory under its real member name; be.InstanceFactory is the shrunk one.
package inject;

public interface InstanceFactory extends be.InstanceFactory {
    Object create(a9.AdsSettings container);

    @Override
    default Object m(a9.AdsSettings container) {
        return create(container);
    }
}
