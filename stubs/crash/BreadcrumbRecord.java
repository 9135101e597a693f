// SKELETON G2
package crash;

public class BreadcrumbRecord {
}
