// SKELETON G2
package crashfiles;

public class ReportPersistence {
}
