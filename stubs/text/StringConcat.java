// SKELETON G2
package text;

public class StringConcat {
}
