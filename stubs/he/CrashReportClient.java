// SKELETON G2
package he;

public class CrashReportClient {
}
