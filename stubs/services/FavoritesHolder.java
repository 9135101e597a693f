// SKELETON G1
package services;

public class FavoritesHolder {
}
