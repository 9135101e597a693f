// Stand-in for a Firebase components Component: the factory that creates its instance.
package be;

public class Component {
    public InstanceFactory factory;
}
