// SKELETON G2
package androidx.compose.foundation.lazy.layout;

public class p0_2 {
}
