/*
 * Map-tile key identified only by x, y and zoom. Level, speed and bitmap are mutable extras that
 * equality ignores, so a tile stays findable in hash maps while its bitmap changes.
 */
package app.map;

import android.graphics.Bitmap;

public final class TileKey {
    public final int tileX;
    public final int tileY;
    public final int tileZ;
    public byte level;
    public int speed;
    public Bitmap bitmap;

    public TileKey(int i, int i2, int i3) {
        this.tileX = i;
        this.tileY = i2;
        this.tileZ = i3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TileKey)) {
            return false;
        }
        TileKey tileKey = (TileKey) obj;
        // Tiles with the same coordinates are equal whatever their bitmap, speed or level.
        if (this.tileX != tileKey.tileX || this.tileY != tileKey.tileY || this.tileZ != tileKey.tileZ) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For (1,2,3): (1*31+2)*31+3 = 1026.
        return (((this.tileX * 31) + this.tileY) * 31) + this.tileZ;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("{x=");
        // Only the last two digits of x and y are printed, so distinct tiles can look alike in
        // logs.
        sb.append(this.tileX % 100);
        sb.append(", y=");
        sb.append(this.tileY % 100);
        sb.append(", z=");
        sb.append(this.tileZ);
        sb.append(", s=");
        sb.append(this.speed);
        sb.append(", l=");
        return sb.append(this.level).append('}').toString();

    }
}
