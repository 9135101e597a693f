// SKELETON G2
package ah;

public class GroupedCityAdapter {
}
