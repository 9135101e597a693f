/*
 * Holds a library name and a version string as an immutable value, compared and hashed on both
 * fields, so a duplicate pair occupies one entry in the version sets that LibraryVersionSet
 * formats.
 */
package version;

import checks.Asserts;
import text.StringUtils;

public final class LibraryVersion {
    public final String libraryName;
    public final String libraryVersion;

    /**
     * A null version is rejected through Asserts.nullValue before the field is set; the name is
     * not checked.
     */
    public LibraryVersion(String str, String str2) {
        this.libraryName = str;
        if (str2 == null) {
            Asserts.nullValue("Null version");
            throw null;
        }
        this.libraryVersion = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj != this) {
            if (obj instanceof LibraryVersion) {
                LibraryVersion libraryVersion2 = (LibraryVersion) obj;
                if (this.libraryName.equals(libraryVersion2.libraryName) && this.libraryVersion.equals(libraryVersion2.libraryVersion)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mixes both hashes with the multiplier 1000003 over the same fields that equals compares,
        // so equal objects always hash equally.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.libraryVersion.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("LibraryVersion{libraryName=");
        sb2.append(this.libraryName);
        sb2.append(", version=");
        return StringUtils.appendEnd(sb2, this.libraryVersion, "}");
    }
}
