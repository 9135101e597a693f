// Stand-in for a shrunk library configuration source.
package sources;

public interface ConfigSource {
}
