// Stand-in for an ads internal: what a URL load is for; ads are not part of this build.
package app.callbacks;

public interface LoadTarget {
}
