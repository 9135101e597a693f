/*
 * Value pair of a group number and an optional data offset, with equality, hash and text form all
 * taken from both fields.
 */
package compose.support;

import lang.CharUtils;

public final class ObjectLocation {
    public final int group;

    public final Integer dataOffset;

    public ObjectLocation(int i, Integer num) {
        this.group = i;
        this.dataOffset = num;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObjectLocation)) {
            return false;
        }
        ObjectLocation objectLocation = (ObjectLocation) obj;
        return this.group == objectLocation.group && CharUtils.areEqual(this.dataOffset, objectLocation.dataOffset);
    }

    @Override
    public final int hashCode() {
        // A null offset adds 0: group 2 with a null offset hashes to 62, and with offset 5 to 67.
        int iHashCode = Integer.hashCode(this.group) * 31;
        Integer num = this.dataOffset;
        return iHashCode + (num == null ? 0 : num.hashCode());
    }

    @Override
    public final String toString() {
        // Produces text such as ObjectLocation(group=2, dataOffset=null).
        StringBuilder sb = new StringBuilder("ObjectLocation(group=");
        sb.append(this.group);
        sb.append(", dataOffset=");
        sb.append(this.dataOffset);
        sb.append(')');
        return sb.toString();
    }
}
