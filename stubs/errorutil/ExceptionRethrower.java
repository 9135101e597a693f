// SKELETON G2
package errorutil;

public class ExceptionRethrower {
}
