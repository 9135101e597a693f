// Stand-in for a shrunk kotlinx.serialization internal: writes values of one type.
package app.serialization;

import app.state.JsonStreamWriter;
import app.types.TypeDescriptor;

public interface ValueSerializer<T> {
    TypeDescriptor getDescriptor();

    void serialize(JsonStreamWriter encoder, T value);
}
