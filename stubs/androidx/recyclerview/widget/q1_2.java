// SKELETON G1
package androidx.recyclerview.widget;

public class q1_2 {
}
