// Stand-in for Material 3's TopAppBarScrollBehavior: the nested scroll connection a list is attached to.
package material;

public abstract class ListState {
    public Object scrollConnection;
}
