// SKELETON G2
package reflect;

public class ClassRefs {
}
