// SKELETON G2
package androidx.media;

public class i_2 {
}
