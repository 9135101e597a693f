// SKELETON G2
package autofill;

public class AutofillIdWrapper {
}
