// SKELETON G2
package services;

public class GroupedCityAdapter {
}
