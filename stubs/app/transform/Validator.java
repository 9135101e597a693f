// SKELETON G2
package app.transform;

public class Validator {
}
