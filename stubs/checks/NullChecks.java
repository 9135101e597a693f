// SKELETON G2
package checks;

public class NullChecks {
}
