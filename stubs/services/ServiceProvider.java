// SKELETON G1
package services;

public interface ServiceProvider {
}
