// SKELETON G2
package content;

public class AsyncLoader {
}
