// Stand-in for the androidx ViewModelProvider as the merged LoaderManager uses it: one model per key in the store.
package viewmodel;

import java.util.HashMap;
import java.util.WeakHashMap;

import loader.LoaderViewModel;

public final class ViewModelFactory {
    private static final WeakHashMap<Object, HashMap<String, Object>> stores = new WeakHashMap<>();

    private final Object store;
    private final LoaderViewModel factory;

    public ViewModelFactory(Object store, LoaderViewModel factory, defaults.DefaultFactory extras) {
        this.store = store;
        this.factory = factory;
    }

    public Object get(reflect.KClassRef modelClass, String key) {
        synchronized (stores) {
            HashMap<String, Object> models = stores.computeIfAbsent(store, s -> new HashMap<>());
            Object model = models.get(key);
            if (model == null) {
                model = factory.create();
                models.put(key, model);
            }
            return model;
        }
    }
}
