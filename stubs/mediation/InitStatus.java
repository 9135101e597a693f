// Stand-in for the ads mediation AdapterStatus.State.
package mediation;

public enum InitStatus {
    SUCCESS
}
