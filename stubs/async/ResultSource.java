// SKELETON G2
package async;

public class ResultSource {
}
