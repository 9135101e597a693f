// SKELETON G1
package listeners;

public interface CrashListener {
}
