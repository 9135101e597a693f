// SKELETON G2
package app.telemetry;

public class TelemetryServiceProxy {
}
