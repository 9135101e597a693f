// Stand-in for Material 3's CircularProgressIndicator; draws nothing.
package material;

import androidx.compose.runtime.u_2;

public final class ProgressIndicator {
    public static void circular(ui.Modifier modifier, long color, float strokeWidth, long trackColor, int cap,
            float gap, u_2 composer, int changed) {
    }
}
