// SKELETON G2
package crashreport;

public class ReportFileFilter {
}
