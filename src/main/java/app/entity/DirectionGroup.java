package app.entity;

import java.util.ArrayList;

/** A line with the directions that have stops without coordinates. */
public final class DirectionGroup {
    public String key;
    public ArrayList regions;
}
