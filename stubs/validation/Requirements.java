// SKELETON G1
package validation;

public class Requirements {
}
