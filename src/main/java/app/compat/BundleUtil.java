package app.compat;

import android.net.Uri;
import android.os.Bundle;

/** Typed reads of a bundle (API 33 and later). */
public final class BundleUtil {

    private BundleUtil() {
    }

    /** The profile picture of a Google sign-in answer. */
    public static Uri getParcelable(Bundle bundle) {
        return bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri.class);
    }
}
