// SKELETON G1
package androidx.recyclerview.widget;

public class p1_2 {
}
