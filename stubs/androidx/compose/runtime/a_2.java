// Stand-in for the Compose runtime's shrunk slot Anchor.
package androidx.compose.runtime;

public class a_2 {
}
