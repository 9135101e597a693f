// SKELETON G1
package app.check;

public class Guard {
}
