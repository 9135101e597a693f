// SKELETON G1
package lang;

public class CharUtils {
}
