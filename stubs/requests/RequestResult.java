// SKELETON G1
package requests;

public class RequestResult {
}
