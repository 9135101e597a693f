// SKELETON G2
package viewcompat;

public class AutofillHelper {
}
