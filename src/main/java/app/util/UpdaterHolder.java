package app.util;

/**
 * Holds one LocationTracker reference and nothing else.
 */
public final class UpdaterHolder {
    public final LocationTracker updater;

    public UpdaterHolder(LocationTracker updater) {
        this.updater = updater;
    }
}
