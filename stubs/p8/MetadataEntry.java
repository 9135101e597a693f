// Stand-in for a data transport event metadata row: one name and value.
package p8;

public class MetadataEntry {
    public final String name;
    public final String value;

    public MetadataEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
