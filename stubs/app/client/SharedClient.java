// Stand-in for the Google Play services package manager wrapper: reads package info from the system.
package app.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class SharedClient {
    public final Context context;

    public SharedClient(Context context, int kind) {
        this.context = context;
    }

    public PackageInfo getPackageInfo(int flags, String packageName) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
