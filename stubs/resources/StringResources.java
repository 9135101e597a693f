// Stand-in for Compose UI's stringResource.
package resources;

import android.content.res.Resources;

import androidx.compose.runtime.u_2;

import platform.AndroidLocals;

public final class StringResources {
    public static String get(int id, u_2 composer) {
        return ((Resources) composer.j(AndroidLocals.LOCAL_RESOURCES)).getString(id);
    }
}
