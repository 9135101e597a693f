// Stand-in for Compose UI's LocalContext / LocalResources: the context is Compose UI's own local;
// Compose 1.1.1 has no resources local, so that one reads the current activity's resources.
package platform;

import androidx.compose.runtime.z2_2;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import kotlin.jvm.functions.Function0;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

public final class AndroidLocals {
    public static final z2_2 LOCAL_CONTEXT = new z2_2(AndroidCompositionLocals_androidKt.getLocalContext());
    public static final z2_2 LOCAL_RESOURCES = new z2_2((Function0<Object>) () -> (MyActivity.appContext != null ? MyActivity.appContext : pl.solroren.mobilempk.utils.MyApplication.appContext).getResources());
}
