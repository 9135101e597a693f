// SKELETON G1
package androidx.compose.runtime;

public class s0_2 {
}
