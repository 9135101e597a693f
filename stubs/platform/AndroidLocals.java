// Stand-in for Compose UI's LocalContext / LocalResources; nothing provides them here, so they
// read the application context.
package platform;

import androidx.compose.runtime.z2_2;

import kotlin.jvm.functions.Function0;
import pl.solroren.mobilempk.ui.selectable.MyActivity;

public final class AndroidLocals {
    public static final z2_2 LOCAL_CONTEXT = new z2_2((Function0<Object>) () -> MyActivity.appContext != null ? MyActivity.appContext : pl.solroren.mobilempk.utils.MyApplication.appContext);
    public static final z2_2 LOCAL_RESOURCES = new z2_2((Function0<Object>) () -> (MyActivity.appContext != null ? MyActivity.appContext : pl.solroren.mobilempk.utils.MyApplication.appContext).getResources());
}
