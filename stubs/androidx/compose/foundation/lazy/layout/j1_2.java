// SKELETON G2
package androidx.compose.foundation.lazy.layout;

public class j1_2 {
}
