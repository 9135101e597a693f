// Stand-in for EmojiCompat's MetadataRepoLoaderCallback: told when the emoji font could not be loaded.
package support;

public interface LoaderCallback {
    void onFailed(Throwable error);
}
