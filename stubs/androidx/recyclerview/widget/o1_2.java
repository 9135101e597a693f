// SKELETON G1
package androidx.recyclerview.widget;

public class o1_2 {
}
