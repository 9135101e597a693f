// SKELETON G2
package androidx.compose.foundation.lazy.layout;

public class e1_2 {
}
