package app.core;

import app.callbacks.ActivityLauncher;

/** App-wide services. */
public final class ServiceRegistry {
    public static final ServiceRegistry instance = new ServiceRegistry();

    public final ActivityLauncher launcher = new ActivityLauncher();
}
