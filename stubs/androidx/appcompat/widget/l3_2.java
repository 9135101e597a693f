// SKELETON G2
package androidx.appcompat.widget;

public class l3_2 {
}
