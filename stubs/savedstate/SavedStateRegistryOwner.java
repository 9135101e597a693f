// SKELETON G2
package savedstate;

public class SavedStateRegistryOwner {
}
