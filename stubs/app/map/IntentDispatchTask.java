// Stand-in for the Crashlytics setCustomKey task: stores the key and value in the controller's memory.
package app.map;

import core.AppController;

public class IntentDispatchTask implements Runnable {
    private final AppController controller;
    private final String key;
    private final String value;

    public IntentDispatchTask(AppController controller, String key, String value, int kind) {
        this.controller = controller;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        synchronized (controller.customKeys) {
            controller.customKeys.put(key, value);
        }
    }
}
