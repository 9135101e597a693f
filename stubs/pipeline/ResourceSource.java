// Stand-in for a Google Play library internal: the source of a request pipeline's resources.
package pipeline;

public interface ResourceSource {
}
