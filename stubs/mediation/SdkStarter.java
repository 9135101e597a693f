// Stand-in for an ads mediation adapter starter: starts one named SDK.
package mediation;

public interface SdkStarter {
    InitStatus startTask(String name);
}
