// SKELETON G2
package savedstate;

public class SavedStateIds {
}
