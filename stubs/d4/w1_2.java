// SKELETON G1
package d4;

public class w1_2 {
}
