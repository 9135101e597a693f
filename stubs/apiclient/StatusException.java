// SKELETON G2
package apiclient;

public class StatusException {
}
