// SKELETON G2
package app.telemetry;

public class ClientRequest {
}
