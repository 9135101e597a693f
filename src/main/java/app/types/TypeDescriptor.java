/*
 * Interface describing a type by name, TypeTagBase kind, array and interface flags and dimensions,
 * with index-based lookups for names, nullability, parameters and argument descriptors.
 */
package app.types;

import com.google.android.play.core.appupdate.TypeTagBase;

import java.util.List;

public interface TypeDescriptor {
    boolean isArray();

    TypeTagBase getType();

    int indexOfName(String name);

    int getDimensions();

    String getName();

    List getAnnotations();

    List getParameters(int index);

    boolean isNullableAt(int index);

    boolean isInterface();

    String getNameAt(int index);

    TypeDescriptor getArgument(int index);
}
