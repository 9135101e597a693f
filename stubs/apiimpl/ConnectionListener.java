// Stand-in for the play-services api-internal connection callbacks and failure listener, merged into one type by the shrinker.
package apiimpl;

import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

public interface ConnectionListener extends ConnectionCallbacks, OnConnectionFailedListener {
}
