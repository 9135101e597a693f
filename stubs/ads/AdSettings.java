// SKELETON G2
package ads;

public class AdSettings {
}
