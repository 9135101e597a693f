// Stand-in for an androidx.credentials internal: a Google ID credential answer with its data bundle (c).
package androidx.appcompat.app;

public class b0_2 {
    public Object c;
}
