// Stand-in for a Material internal: a view laid out by an inset helper.
package insets;

public interface Layoutable {
}
