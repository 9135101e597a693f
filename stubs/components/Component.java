// SKELETON G2
package components;

public class Component {
}
