// Stand-in for the androidx LoaderManagerImpl.LoaderInfo: one loader, its observer and its data.
package loader;

public class LoaderInfo {
    public content.AsyncLoader loader;
    public androidx.appcompat.app.k0_2 observer;
    public Object data;
    public int activeCount;
}
