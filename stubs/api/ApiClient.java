// SKELETON G2
package api;

public class ApiClient {
}
