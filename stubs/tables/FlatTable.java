// Stand-in for a FlatBuffers table: fields found through the vtable before the table position.
package tables;

import java.nio.ByteBuffer;

public class FlatTable {
    public ByteBuffer buffer;
    public int position;

    /** The offset of the field at the vtable slot, or 0 when absent. */
    public int offset(int slot) {
        int vtable = position - buffer.getInt(position);
        return slot < buffer.getShort(vtable) ? buffer.getShort(vtable + slot) : 0;
    }
}
