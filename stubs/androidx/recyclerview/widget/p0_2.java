// SKELETON G2
package androidx.recyclerview.widget;

public class p0_2 {
}
