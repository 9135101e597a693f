// Stand-in for Material 3's LocalTypography.
package material;

import androidx.compose.runtime.z2_2;

import kotlin.jvm.functions.Function0;

public final class TypographyLocal {
    public static final z2_2 KEY = new z2_2((Function0<TextStyles>) TextStyles::new);
}
