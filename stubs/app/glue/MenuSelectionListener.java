// Stand-in for a shrunk library marker interface that several merged callback classes carry.
package app.glue;

public interface MenuSelectionListener {
}
