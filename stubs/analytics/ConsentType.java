// Stand-in for Firebase Analytics internals: the consent types.
package analytics;

public enum ConsentType {
    ANALYTICS_STORAGE
}
