// SKELETON G1
package app.loader2;

public class AppMeasurementService {
}
