/*
 * Value object for one recorded frame, holding a group key and an optional group offset. equals,
 * hashCode and toString keep a slot for source info but always fill it with null.
 */
package compose.support;

import lang.CharUtils;

import serial.Serializer;

public final class ComposeStackTraceFrame {
    public final int groupKey;

    public final Integer groupOffset;

    // The source info argument is not kept; frames always report it as null.
    public ComposeStackTraceFrame(int i, Serializer serializer, Integer num) {
        this.groupKey = i;
        this.groupOffset = num;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ComposeStackTraceFrame)) {
            return false;
        }
        ComposeStackTraceFrame composeStackTraceFrame = (ComposeStackTraceFrame) obj;
        // The middle check compares two null constants in place of source info, so the key and the
        // offset are what differ between frames.
        return this.groupKey == composeStackTraceFrame.groupKey && CharUtils.areEqual(null, null) && CharUtils.areEqual(this.groupOffset, composeStackTraceFrame.groupOffset);
    }

    @Override
    public final int hashCode() {
        // The 0 stands in for the null source info's hash: key 3 with a null offset gives
        // (3*31+0)*31 = 2883.
        int iHashCode = (Integer.hashCode(this.groupKey) * 31 + 0) * 31;
        Integer num = this.groupOffset;
        return iHashCode + (num != null ? num.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "ComposeStackTraceFrame(groupKey=" + this.groupKey + ", sourceInfo=" + null + ", groupOffset=" + this.groupOffset + ")";
    }
}
