// Stand-in for EmojiCompat's MetadataRepoLoader: starts loading the emoji font and reports to the callback.
package emoji;

import support.LoaderCallback;

public interface Initializer {
    void load(LoaderCallback callback);
}
