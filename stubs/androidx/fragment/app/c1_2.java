// Stand-in for the fragment library's SpecialEffectsController.Operation (shrunk).
package androidx.fragment.app;

public class c1_2 {
}
