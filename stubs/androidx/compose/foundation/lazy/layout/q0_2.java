// SKELETON G2
package androidx.compose.foundation.lazy.layout;

public class q0_2 {
}
