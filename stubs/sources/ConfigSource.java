// Stand-in for a Google Play library internal: the request pipeline's configuration source, as TransitHelper's pipeline constructor takes it.
package sources;

public interface ConfigSource {
}
