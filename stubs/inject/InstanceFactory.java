// SKELETON G2
package inject;

public interface InstanceFactory {
}
