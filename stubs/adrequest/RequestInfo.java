// SKELETON G2
package adrequest;

public class RequestInfo {
}
