// Stand-in for the Google Play services telemetry client: the bound service proxy.
package app.telemetry;

public class ClientRequest {
    private final TelemetryServiceProxy service;

    public ClientRequest(TelemetryServiceProxy service) {
        this.service = service;
    }

    public TelemetryServiceProxy getService() {
        return service;
    }
}
