// Stand-in for a Firebase component built from one dependency value.
package app.deps;

public class ResultProvider {
    public final ProviderResult result;

    public ResultProvider(ProviderResult result) {
        this.result = result;
    }
}
