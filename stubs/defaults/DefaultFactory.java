// Stand-in for the androidx lifecycle CreationExtras.Empty: no extra creation arguments.
package defaults;

public final class DefaultFactory {
    public static final DefaultFactory INSTANCE = new DefaultFactory();
}
