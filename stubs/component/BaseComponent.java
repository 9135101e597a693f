// Stand-in for a Firebase Analytics internal: a component bound to its host.
package component;

public class BaseComponent {
    public Object host;
}
