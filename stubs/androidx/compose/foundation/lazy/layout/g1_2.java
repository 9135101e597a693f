// SKELETON G2
package androidx.compose.foundation.lazy.layout;

public class g1_2 {
}
