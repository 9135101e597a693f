// SKELETON G2
package priority;

public class Priority {
}
