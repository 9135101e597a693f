/*
 * Lets the user step through the points of an itinerary on a map and attach, replace or move
 * coordinates for each one. initFormAddDirectionCoordinatesMode reads the itinerary and a starting
 * index from the intent, then wires five buttons to CoordinateClickListener instances told apart
 * by a code from 0 to 4. It then calls showStop, which refreshes the navigation buttons, the
 * labels and the map center for one index. setSelectedPoint keeps the tapped map point in
 * selectedPoint. saveCoordinates combines that point with the map center, writes through the
 * StopCoordinates object, calls rs.l(), re-runs showStop and redraws through updateMap.
 */
package pl.solroren.mobilempk.ui.map;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.map.CoordinateClickListener;
import app.map.CoordinateHintTask;
import app.map.Itinerary;
import app.map.PointInsertion;
import app.map.MapObject;
import app.map.SelectedBusStop;
import app.map.StopList;

import com.google.android.gms.internal.ads.StopCoordinates;

import app.util.CityRelease;
import app.util.UiUtils;
import app.util.UtilFunctions;

import java.io.IOException;

import pl.solroren.mobilempk.R;

import serial.Serializer;

public class MapAddCoordinatesActivity extends MapGoogleActivity {


    @Override
    public final int getLayoutResId() {
        return R.layout.map_add_coordinates_window;
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.map_add_coords_menu, menu);

        return true;
    }

    @Override
    public final void onMapReady() {
    }

    @Override
    public final boolean initFormAddDirectionCoordinatesMode() {
        // The index under PARAM_BUS_STOP_INDEX is a position in the itinerary's flattened point
        // sequence; it falls back to DEFAULT_INDEX2, which is 0, when the extra is absent.
        final Itinerary b = (Itinerary) Serializer.deserialize(getIntent().getByteArrayExtra("PARAM_ADD_MISSING_DIRECTIONS_BS"));
        final int ind = getIntent().getIntExtra("PARAM_BUS_STOP_INDEX", DEFAULT_INDEX2);

        final View cmd = findViewById(R.id.savePanel);
        final View prev = findViewById(R.id.prevButton);
        final View next = findViewById(R.id.nextButton);
        final View prevMissing = findViewById(R.id.prevMissingButton);
        final View nextMissing = findViewById(R.id.nextMissingButton);

        // showStop records the shown index as the save panel's ELEM_NR tag, and that same panel
        // view is handed to every listener together with its distinguishing code.
        cmd.setOnClickListener(new CoordinateClickListener(this, cmd, b, 0));
        prev.setOnClickListener(new CoordinateClickListener(this, cmd, b, 1));
        next.setOnClickListener(new CoordinateClickListener(this, cmd, b, 2));
        prevMissing.setOnClickListener(new CoordinateClickListener(this, cmd, b, 3));
        nextMissing.setOnClickListener(new CoordinateClickListener(this, cmd, b, 4));

        // The result of centerOnRoute decides whether the map is re-centered below at zoom 15
        // after the itinerary layer has been drawn.
        final boolean centered = centerOnRoute(b, ind);

        mapController.setLayerVisible(b, false);
        if (centered) mapController.setCenterGeoXy(mapController.getMapCenterX(), mapController.getMapCenterY(), 15, false, null);

        return showStop(ind, b);
    }

    @Override
    public final void setSelectedPoint(SelectedBusStop sbs, double x, double y) {
        // The selection is stored even when mapController is null; only the hint task is skipped
        // in that case.
        selectedPoint = sbs;

        if (mapController != null)
            handler.post(new CoordinateHintTask(this, sbs, x, y, 0));
    }

    /**
     * Returns true when the map was centered on coordinates for the point at ind, either its own
     * or those of another point with the same place id, and false when none were found. throwState
     * is reached only if no grid row contains ind.
     */
    public final boolean showStop(int ind, Itinerary b) {
        final View prev = findViewById(R.id.prevButton);
        final View next = findViewById(R.id.nextButton);
        final View prevMissing = findViewById(R.id.prevMissingButton);
        final View nextMissing = findViewById(R.id.nextMissingButton);

        final int pi = b.pointAt(ind);

        MapObject s = null;
        int rest = ind;

        // ind is a flat index over every grid row of every segment, and rest shrinks by each row's
        // length until it falls inside a row. For example, with rows of lengths 3 and 4, ind 5
        // skips the first row (rest becomes 2) and stops in the second.
        findSegment:
        for (final MapObject s1 : b.segments) {
            for (final int[] ss : s1.grid) {
                if (rest < ss.length) {
                    s = s1;
                    break findSegment;
                }

                rest -= ss.length;
            }
        }

        // The direction comes from the state of the segment that holds ind.
        final int direction = s.state;

        final StopCoordinates rs = CityRelease.getInstance(this).getResources();

        // Plain previous/next buttons depend only on position; the two missing buttons depend on
        // whether a nearer point exists where rs.j is false.
        prev.setEnabled(ind > 0);
        next.setEnabled(ind < b.pointCount() - 1);

        final StopCoordinates rs1 = CityRelease.getInstance(this).getResources();
        int mi = -1;

        // Scans backward from the point just before ind and keeps the first index whose point
        // fails rs.j; mi stays -1 when there is none.
        for (int i = ind - 1; i >= 0; i--)
            if (!rs1.j(b.pointAt(i))) {
                mi = i;
                break;
            }

        prevMissing.setEnabled(mi != -1);

        nextMissing.setEnabled(findNextMissingIndex(ind, b) != -1);

        findViewById(R.id.savePanel).setTag(R.id.ELEM_NR, ind);

        ((TextView) findViewById(R.id.busStopName)).setText(rs.e(b.pointAt(ind)));

        final TextView dirView = (TextView) findViewById(R.id.directionName);
        final StringBuilder sb = new StringBuilder();

        // This loop walks the same rows again but reduces ind itself, so ind no longer holds the
        // original index afterwards; from here on the point is taken from pi, which was read
        // earlier.
        for (final MapObject s2 : b.segments) {
            for (final int[] ss : s2.grid) {
                if (ind >= ss.length) {
                    ind -= ss.length;
                    continue;
                }

                sb.append(s2.name);
                sb.append(", ");
                sb.append(getString(R.string.directionShort));
                sb.append(": ");
                sb.append(CityRelease.getInstance(this).getNetwork().getString(direction));

                dirView.setText(sb.toString());

                if (rs.j(pi)) {
                    ((TextView) findViewById(R.id.commandName)).setText(R.string.changeCoordinates);
                    // A coordinate index of 0 gives the position (0, 0) instead of an array
                    // lookup.
                    final int ta = rs.f(pi);
                    final int x = ta == 0 ? 0 : ((int[]) rs.a)[ta];
                    final int ta1 = rs.f(pi);
                    final int y = ta1 == 0 ? 0 : ((int[]) rs.b)[ta1];
                    mapController.setCenterGeoXy(x, y, mapController.getZoom(), false, null);
                    return true;
                }

                ((TextView) findViewById(R.id.commandName)).setText(R.string.addCoordinates);

                // without own coordinates, look for a point of the same place that has them
                int source = pi;
                // A point counts as lacking coordinates when its f entry is 0 or the a value at
                // that entry is 0. The scan then takes the first k with the same e value whose
                // entry passes the same test. Because source 0 also means "not found", point 0
                // itself can never serve as a source.
                final int ownTa = ((int[]) rs.f)[pi];
                if (ownTa == 0 || ((int[]) rs.a)[ownTa] == 0) {
                    final int placeId = ((int[]) rs.e)[pi];
                    source = 0;
                    for (int k = 0; k < ((int[]) rs.e).length; k++) {
                        if (placeId == ((int[]) rs.e)[k]) {
                            final int otherTa = ((int[]) rs.f)[k];
                            if (otherTa != 0 && ((int[]) rs.a)[otherTa] != 0) {
                                source = k;
                                break;
                            }
                        }
                    }
                }

                // Re-centers at the current zoom on the borrowed coordinates; with no source the
                // method returns false and leaves the map where it was.
                if (source != 0) {
                    final int ta = rs.f(source);
                    final int x = ta == 0 ? 0 : ((int[]) rs.a)[ta];
                    final int ta1 = rs.f(source);
                    final int y = ta1 == 0 ? 0 : ((int[]) rs.b)[ta1];
                    mapController.setCenterGeoXy(x, y, mapController.getZoom(), false, null);
                    return true;
                } else {
                    return false;
                }
            }
        }

        UtilFunctions.throwState("Incorrect path index");
        return false;
    }

    /**
     * Pre-increments start, so the current index is skipped. It returns the first later index
     * whose point fails rs.j, or -1; for example, start 2 with 5 points checks only 3 and 4.
     */
    public final int findNextMissingIndex(int start, Itinerary b) {
        final int bssCount = b.pointCount();
        final StopCoordinates rs = CityRelease.getInstance(this).getResources();

        while (++start < bssCount)
            if (!rs.j(b.pointAt(start)))
                return start;

        return -1;
    }

    public static final int DEFAULT_INDEX2 = 0;

    /**
     * Applies the coordinate choice for the point at flat index ind. The branches depend on three
     * things: whether the point has its own coordinate entry (taId), whether a map point is
     * selected (selBs), and whether that selection belongs to the same place.
     */
    public static void saveCoordinates(final MapAddCoordinatesActivity act, Itinerary b, int ind) throws IOException {
        final StopCoordinates rs = CityRelease.getInstance(act).getResources();

        final int index = b.pointAt(ind);
        final int taId = rs.f(index);
        final int placeId = ((int[]) rs.e)[index];

        final int selBsOrig;
        // selBs 0 means nothing is selected, and selBsOrig then stays 0 too.
        final int selBs = ((act.selectedPoint == null) ? 0 : act.selectedPoint.index);
        if (selBs == 0)
            selBsOrig = 0;
        else
            selBsOrig = ((int[]) rs.g)[selBs];

        // With no entry of its own, the point either takes the selected entry when that entry's g
        // value equals its place id, or gets a new entry built by rs.a at the map center. A
        // selection from another place only raises a toast naming it.
        if (taId == 0) {
            if (selBs != 0)
                if (placeId == selBsOrig) {
                    rs.b(index, selBs);
                    rs.l();

                    act.showStop(ind, b);
                } else {
                    Toast.makeText(act, act.getString(R.string.coordinatesInfo1) + " " + rs.d(selBs), Toast.LENGTH_LONG).show();
                }
            else {
                rs.b(index, rs.a(
                        act.mapController.getMapCenterX(),
                        act.mapController.getMapCenterY(),
                        placeId));

                rs.l();

                act.showStop(ind, b);
            }
        } else if (selBs != 0) {
            // Selecting the point's own entry again changes nothing.
            if (taId != selBs) {
                if (placeId == selBsOrig) {
                    rs.b(index, selBs);
                    rs.l();

                    act.showStop(ind, b);
                } else {
                    Toast.makeText(act, act.getString(R.string.coordinatesInfo1) + " " + rs.d(selBs), Toast.LENGTH_LONG).show();
                }
            }
        } else if (((int[]) rs.a)[taId] == 0) {
            rs.m(taId, act.mapController.getMapCenterX(), act.mapController.getMapCenterY());
            rs.l();

            act.showStop(ind, b);
        } else {
            // Counts how many points refer to taId. With more than one, the entry is shared, so
            // the user chooses in a dialog between PointInsertion and StopList; with exactly one,
            // the entry is simply moved to the map center.
            int count = 0;
            for (int i = 0; i < ((int[]) rs.f).length; ++i)
                if (((int[]) rs.f)[i] == taId) ++count;

            // coordinates shared with other points: ask whether to add a new stop or move the existing one
            if (count > 1) {
                final PointInsertion pi = new PointInsertion(act, rs, placeId, index, b, ind);
                final StopList sl = new StopList();
                sl.activity = act;
                sl.roadSystem = rs;
                sl.taId = taId;
                sl.itinerary = b;
                sl.index = ind;

                UiUtils.showResourceDialog(act, R.string.coordinatesInfo2, R.string.addNewBusStop, pi, R.string.moveBusStop, sl);
            } else {
                rs.m(taId, act.mapController.getMapCenterX(), act.mapController.getMapCenterY());
                rs.l();

                act.showStop(ind, b);
            }
        }

        // Runs on every branch, including the toast and dialog ones, so the map is redrawn even
        // when nothing was stored.
        act.updateMap(b);
    }

    public final void updateMap(Itinerary b) {
        // Clears everything drawn, then draws the itinerary again.
        mapController.googleMap.clear();

        mapController.setLayerVisible(b, false);

    }

}
