// SKELETON G2
package androidx.appcompat.app;

public class l0_2 {
}
