// Stand-in for a Compose UI internal: one element of a Modifier chain.
package modifier;

public interface ModifierElement extends ui.Modifier {
}
