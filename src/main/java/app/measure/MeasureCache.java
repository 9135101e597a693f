/*
 * Holds a shared static z2_2 instance and a nullable enabled flag, null until assigned.
 */
package app.measure;

import app.core.DefaultFactory;

import androidx.compose.runtime.z2_2;

public abstract class MeasureCache {

    public static final z2_2 cache = new z2_2(new DefaultFactory(9));

    public static Boolean enabled;
}
