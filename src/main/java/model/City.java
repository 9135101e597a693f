package model;

import java.util.ArrayList;

/**
 * One city of the update list (a line of updatesV4z / updatesV3_id, see ServerClient.parseUpdate)
 * or of the installed-city list: the archive to fetch, the user lines and the row's check box.
 */
public class City implements java.io.Serializable {

    public int id;
    public String name;
    /** Region; the group header of the city list ("Polska" first). */
    public String country;
    public String street;
    public boolean enabled;
    /** Current data version on the server; the installed version in the delete list. */
    public int version;
    /** Installed version this archive updates (0 = full archive). */
    public int fromVersion;
    public Double latitude;
    public Double longitude;
    public String info = "";
    /** Archive size in bytes and its URL. */
    public int size;
    public String dataFile;
    /** True for a partial update; fullUpdate is then the full archive to fall back to. */
    public boolean partialUpdate;
    public City fullUpdate;
    /** True when this entry is the update for the installed version. */
    public boolean isMain;
    /** Number of archives an install may take (progress steps). */
    public int partCount = 1;
    /** Set for a city whose data lives in another city of the list. */
    public Integer parentId;
    public City parentCity;
    /** User lines of the city (LineDirection). */
    public ArrayList lines;
    public boolean checked;
    public boolean live;
    public String error;
    public String changes;
    public String changesText;

    @Override
    public String toString() {
        return name;
    }
}
