// Stand-in for an ads mediation adapter's settings object; the mediated SDK is never present.
package mediation;

public class AdConstants {
}
