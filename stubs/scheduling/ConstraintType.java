// Stand-in for a datatransport internal: an upload constraint.
package scheduling;

public enum ConstraintType {
    NETWORK_UNMETERED, DEVICE_CHARGING, DEVICE_IDLE
}
