package app.entity;

/** A direction of a line: its place among the line's directions and its name. */
public final class RegionItem {
    public int index;
    public String name;
}
