// SKELETON G2
package jobs;

public class Resumable {
}
