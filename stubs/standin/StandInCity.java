// Stand-in for the app's web server: the city it serves (read from city.txt), written in the
// app's own city file formats, and the connection search, address and bike data over it.
package standin;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.util.*;
import java.util.zip.*;

final class StandInCity {
    static final int WEEK = 7 * 1440;
    record Stop(int id, String name, double lat, double lon) {}
    record Dir(int[] stops, int[] offs) {}
    record Line(String name, int type, Dir[] dirs, List<Integer> starts) {}
    record Leg(Line line, int dir, int from, int to) {}
    record Alt(List<Object> nodes, int dep, int arr, int rides, int last) {}
    record Address(String name, double lat, double lon, String ref) {}

    int id, version, sid;
    String name, region;
    double lat, lon;
    final List<Stop> stops = new ArrayList<>();
    final Map<String, Line> lines = new LinkedHashMap<>();
    final List<Address> addresses = new ArrayList<>();
    final List<String[]> bikes = new ArrayList<>(), news = new ArrayList<>(), userLines = new ArrayList<>();
    final List<String> tickets = new ArrayList<>();
    final StringBuilder config = new StringBuilder(), messages = new StringBuilder();
    final Map<String, byte[]> files = new LinkedHashMap<>();
    byte[] archive;

    StandInCity(List<String> text) throws IOException {
        for (String raw : text) {
            String l = raw.strip();
            if (l.isEmpty() || l.startsWith("#")) continue;
            String[] f = l.split(";", -1);
            switch (f[0]) {
                case "city" -> {
                    id = i(f[1]); name = f[2]; region = f[3]; lat = d(f[4]); lon = d(f[5]);
                    version = i(f[6]); sid = i(f[7]);
                }
                case "stop" -> stops.add(new Stop(stops.size() + 1, f[1], d(f[2]), d(f[3])));
                case "line" -> {
                    int n = (f.length - 2) / 2;
                    int[] s = new int[n], o = new int[n], rs = new int[n], ro = new int[n];
                    for (int k = 0; k < n; k++) {
                        s[k] = stop(f[3 + 2 * k]).id;
                        o[k] = k == 0 ? 0 : o[k - 1] + i(f[2 + 2 * k]);
                    }
                    for (int k = 0; k < n; k++) { rs[k] = s[n - 1 - k]; ro[k] = o[n - 1] - o[n - 1 - k]; }
                    lines.put(f[1], new Line(f[1], i(f[2]), new Dir[]{new Dir(s, o), new Dir(rs, ro)}, new ArrayList<>()));
                }
                case "rides" -> {
                    List<Integer> starts = lines.get(f[1]).starts;
                    for (int day : days(f[2]))
                        for (int t = hm(f[3]); t <= hm(f[4]); t += i(f[5])) starts.add(day * 1440 + t);
                    Collections.sort(starts);
                }
                case "address" -> addresses.add(new Address(f[1], d(f[2]), d(f[3]), f.length > 4 ? f[4] : ""));
                case "bike" -> bikes.add(f);
                case "news" -> news.add(f);
                case "userline" -> userLines.add(f);
                case "config" -> config.append(f[1]).append('\n');
                case "ticket" -> tickets.add(id + ";_;" + l.substring(7));
                case "message" -> messages.append(f[1]).append('\n');
                default -> throw new IOException("city.txt: unknown record " + f[0]);
            }
        }
        if (!tickets.isEmpty()) config.append("CFG_TICKET_INFO=").append(String.join("\\n", tickets)).append('\n');
        writeFiles();
    }

    static int i(String s) { return Integer.parseInt(s.trim()); }
    static double d(String s) { return Double.parseDouble(s.trim()); }
    static int e6(double deg) { return (int) Math.round(deg * 1e6); }
    static int hm(String s) { return i(s.substring(0, 2)) * 60 + i(s.substring(3)); }

    static List<Integer> days(String spec) {
        String names = "MoTuWeThFrSaSu";
        List<Integer> out = new ArrayList<>();
        for (String part : spec.split(",")) {
            String[] r = part.trim().split("-");
            for (int k = names.indexOf(r[0]) / 2; k <= names.indexOf(r[r.length - 1]) / 2; k++) out.add(k);
        }
        return out;
    }

    Stop stop(String name) {
        for (Stop s : stops) if (s.name.equals(name)) return s;
        throw new IllegalArgumentException("city.txt: unknown stop " + name);
    }

    // ---- the app's city files -------------------------------------------------------------

    interface Body { void write(DataOutputStream out) throws IOException; }

    static byte[] bytes(Body body) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(b)) { body.write(out); } catch (IOException e) { throw new UncheckedIOException(e); }
        return b.toByteArray();
    }

    private void writeFiles() throws IOException {
        files.put("DBI.dat", (sid + ";" + version).getBytes(StandardCharsets.UTF_8));
        files.put("schVer.txt3", ("S" + version + " 2025.01.06 8 X " + region.replace(' ', '_') + " M").getBytes(StandardCharsets.UTF_8));
        files.put("NR.dat3", bytes(out -> {           // name table; id 0 is a dummy, stop ids follow
            out.writeInt(stops.size() + 1);
            out.writeUTF(""); out.writeBoolean(false);
            for (Stop s : stops) { out.writeUTF(s.name); out.writeBoolean(true); }
        }));
        files.put("CR.dat3", bytes(out -> out.writeInt(0)));
        files.put("CSCH.dat", bytes(out -> {          // format 4 line definitions
            out.writeByte(4);
            out.writeShort(lines.size());
            for (Line ln : lines.values()) {
                out.writeUTF(ln.name); out.writeByte(ln.type); out.writeShort(ln.dirs.length);
                for (Dir dr : ln.dirs) {
                    out.writeShort(dr.stops[dr.stops.length - 1]);   // direction name = last stop
                    out.writeShort(dr.stops.length);
                    for (int s : dr.stops) { out.writeShort(s); out.writeInt(s); out.writeShort(s); out.writeByte(0); }
                }
            }
        }));
        for (Line ln : lines.values()) files.put(ln.name + ".sch5", schedule(ln));
        files.put("XY.dat", bytes(out -> {            // stop coordinates: entry i is stop i, point i links to it
            out.writeInt(stops.size());
            for (Stop s : stops) { out.writeShort(s.id); out.writeInt(e6(s.lat)); out.writeInt(e6(s.lon)); }
            out.writeInt(stops.size());
            for (Stop s : stops) { out.writeInt(s.id); out.writeInt(s.id); }
        }));
        if (!bikes.isEmpty()) files.put("bks.dat", bytes(out -> {
            out.writeInt(bikes.size());
            for (String[] b : bikes) { out.writeInt(i(b[1])); out.writeUTF(b[2]); out.writeInt(e6(d(b[3]))); out.writeInt(e6(d(b[4]))); }
        }));
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            for (Map.Entry<String, byte[]> e : files.entrySet()) { z.putNextEntry(new ZipEntry(e.getKey())); z.write(e.getValue()); }
        }
        archive = zip.toByteArray();
    }

    /** A format 4 line timetable: one pattern row per direction, every ride uses it. */
    static byte[] schedule(Line ln) {
        return bytes(out -> {
            out.writeByte(4);
            out.writeShort(1); out.writeByte(0);          // no marker sets
            for (Dir dr : ln.dirs) {
                byte[] block = bytes(b -> {
                    b.writeShort(1); b.writeShort(dr.stops.length);
                    ByteArrayOutputStream row = new ByteArrayOutputStream();
                    for (int k = 0; k < dr.offs.length; k++) {
                        int delta = k == 0 ? dr.offs[0] : dr.offs[k] - dr.offs[k - 1];
                        if (delta > 125) throw new IllegalArgumentException("city.txt: stop gap over 125 min");
                        row.write(delta); row.write(0xFF);   // minutes since the previous stop, no marker
                    }
                    b.writeShort(row.size()); b.write(row.toByteArray());
                    b.writeShort(ln.starts.size());
                    for (int s : ln.starts) b.writeShort(s);
                    for (int s : ln.starts) b.writeByte(0);
                });
                out.writeInt(block.length); out.write(block);
            }
        });
    }

    String archiveName() { return id + "_" + version + ".zip"; }

    /** The served archive: "OK", the lowercase hex MD5 of the zip, the zip. */
    byte[] archivePayload() { return concat("OK" + md5(archive), archive); }

    String updateLine() {
        return id + ";0;1;" + name + ";" + region + ";;" + version + ";Stand-in;" + lat + ";" + lon + ";0|0;"
                + archive.length + ";" + archiveName();
    }

    static String md5(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static byte[] concat(String head, byte[] tail) {
        byte[] h = head.getBytes(StandardCharsets.UTF_8), r = Arrays.copyOf(h, h.length + tail.length);
        System.arraycopy(tail, 0, r, h.length, tail.length);
        return r;
    }

    // ---- connection search (/appSearch) ---------------------------------------------------

    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double x = Math.toRadians(lon2 - lon1) * Math.cos(Math.toRadians((lat1 + lat2) / 2)), y = Math.toRadians(lat2 - lat1);
        return Math.sqrt(x * x + y * y) * 6371000;
    }

    static int walkMinutes(double m) { return (int) Math.ceil(m / 75); }

    /** A search point: its stops with the walk to each in meters, and its place for "g|" points. */
    private Map<Integer, Integer> point(String p, int maxWalk, double[] place) {
        String[] f = p.split("\\|", -1);
        Map<Integer, Integer> out = new LinkedHashMap<>();
        if (f[0].equals("g")) {
            double[] at = locate(p.replaceFirst("^g\\|?", "").replace('|', ','));
            if (at == null) throw new IllegalArgumentException("Nie znaleziono miejsca: " + f[1]);
            place[0] = at[0]; place[1] = at[1];
            for (Stop s : stops) {
                double m = meters(at[0], at[1], s.lat, s.lon);
                if (m <= maxWalk) out.put(s.id, (int) m);
            }
            if (out.isEmpty()) throw new IllegalArgumentException("Brak przystanków w pobliżu: " + f[1]);
            return out;
        }
        if (!f[0].equals("b") && !f[0].equals("m")) throw new IllegalArgumentException("Nieznany punkt: " + p);
        for (int k = 1; k < f.length; k++) {
            int s = -1;
            try { s = i(f[k]); } catch (NumberFormatException ignored) { }
            if (s < 1 || s > stops.size()) throw new IllegalArgumentException("Nieznany przystanek: " + f[k]);
            out.put(s, 0);
        }
        if (out.isEmpty()) throw new IllegalArgumentException("Nieznany przystanek: " + p);
        return out;
    }

    /** "lat,lon" in degrees or microdegrees, or an address name or reference. */
    double[] locate(String text) {
        String[] ll = text.split(",");
        try {
            if (ll.length == 2) {
                double a = d(ll[0]), b = d(ll[1]);
                return Math.abs(a) > 180 ? new double[]{a / 1e6, b / 1e6} : new double[]{a, b};
            }
        } catch (NumberFormatException ignored) { }
        for (Address a : addresses)
            if (norm(a.name).equals(norm(text)) || norm(a.ref).equals(norm(text))) return new double[]{a.lat, a.lon};
        return null;
    }

    private final class Search {
        Map<Integer, Integer> to;
        int mc, mict, mact, mwc, via;
        Set<String> iv, ul, il;
        final List<Alt> found = new ArrayList<>();

        void go(int stop, int time, int dep, int walkIn, List<Object> path, int rides, Set<Integer> seen, Set<String> used) {
            for (Line ln : lines.values()) {
                if (used.contains(ln.name) || iv.contains("" + ln.type) || il.contains(ln.name) || !ul.isEmpty() && !ul.contains(ln.name))
                    continue;
                for (int d = 0; d < ln.dirs.length; d++) {
                    Dir dr = ln.dirs[d];
                    int i = 0;
                    while (i < dr.stops.length && dr.stops[i] != stop) i++;
                    if (i >= dr.stops.length - 1) continue;
                    int start = next(ln, dr.offs[i], time + (rides == 0 ? 0 : mict));
                    if (start == Integer.MIN_VALUE || rides > 0 && start + dr.offs[i] - time > mact) continue;
                    int dep2 = rides == 0 ? start + dr.offs[i] - walkMinutes(walkIn) : dep;
                    for (int j = i + 1; j < dr.stops.length; j++) {
                        int s2 = dr.stops[j], arr = start + dr.offs[j];
                        if (seen.contains(s2)) continue;
                        List<Object> p2 = new ArrayList<>(path);
                        p2.add(new Leg(ln, d, i, j));
                        if (to.containsKey(s2)) { finish(p2, dep2, arr, s2, rides + 1); continue; }
                        if (rides + 1 > mc) continue;
                        Set<Integer> seen2 = new HashSet<>(seen);
                        seen2.add(s2);
                        Set<String> used2 = new HashSet<>(used);
                        used2.add(ln.name);
                        go(s2, arr, dep2, 0, p2, rides + 1, seen2, used2);
                        Stop a = stops.get(s2 - 1);
                        for (Stop b : stops) {
                            double m = meters(a.lat, a.lon, b.lat, b.lon);
                            if (seen2.contains(b.id) || m > mwc) continue;
                            List<Object> p3 = new ArrayList<>(p2);
                            p3.add(new double[]{a.lat, a.lon, b.lat, b.lon});
                            if (to.containsKey(b.id)) { finish(p3, dep2, arr + walkMinutes(m), b.id, rides + 1); continue; }
                            Set<Integer> seen3 = new HashSet<>(seen2);
                            seen3.add(b.id);
                            go(b.id, arr + walkMinutes(m), dep2, 0, p3, rides + 1, seen3, used2);
                        }
                    }
                }
            }
        }

        void finish(List<Object> path, int dep, int arr, int last, int rides) {
            if (via > 0 && path.stream().noneMatch(n -> n instanceof Leg g && n != path.get(path.size() - 1)
                    && g.line.dirs[g.dir].stops[g.to] == via)) return;
            found.add(new Alt(path, dep, arr + walkMinutes(to.get(last)), rides, last));
        }
    }

    /** The first ride start (minute of week, may pass the week's end) reaching offset off at or after min. */
    static int next(Line ln, int off, int min) {
        int w0 = Math.floorDiv(min - off, WEEK);
        for (int w = w0; w <= w0 + 1; w++)
            for (int s : ln.starts) if (s + w * WEEK + off >= min) return s + w * WEEK;
        return Integer.MIN_VALUE;
    }

    static Set<String> csv(String s) {
        Set<String> out = new HashSet<>();
        if (s != null) for (String x : s.split(",")) if (!x.isBlank()) out.add(x.trim());
        return out;
    }

    static int num(Map<String, String> q, String key, int def) {
        try { return i(q.get(key)); } catch (RuntimeException e) { return def; }
    }

    /** The /appSearch reply: status 1 and the alternatives' structure, or status 2 and a message. */
    byte[] appSearch(Map<String, String> q) {
        try {
            String sidText = q.get("sid");
            if (sidText != null && !sidText.isEmpty() && !sidText.equals("" + sid))
                throw new IllegalArgumentException("Używasz nieaktualnej wersji rozkładu. Zaktualizuj rozkład.");
            double[] fromPlace = {Double.NaN, 0}, toPlace = {Double.NaN, 0};
            int mwft = num(q, "mwft", 600);
            Map<Integer, Integer> from = point(q.getOrDefault("from", ""), mwft, fromPlace);
            Search s = new Search();
            s.to = point(q.getOrDefault("to", ""), mwft, toPlace);
            s.mc = num(q, "mc", 2); s.mict = num(q, "mict", 1); s.mact = num(q, "mact", 60); s.mwc = num(q, "mwc", 400);
            s.via = num(q, "cbsid", 0);
            s.iv = csv(q.get("iv")); s.ul = csv(q.get("ul")); s.il = csv(q.get("il"));
            int t = Math.floorMod(num(q, "t", 0), WEEK);
            for (Map.Entry<Integer, Integer> e : from.entrySet()) {
                if (s.to.containsKey(e.getKey())) continue;
                s.go(e.getKey(), t + walkMinutes(e.getValue()), 0, e.getValue(), List.of(), 0, new HashSet<>(from.keySet()), Set.of());
            }
            s.found.sort(Comparator.comparingInt((Alt a) -> a.arr).thenComparingInt(a -> a.rides)
                    .thenComparingInt(a -> -a.dep).thenComparingInt(a -> a.nodes.size()));
            List<Alt> best = new ArrayList<>();
            for (Alt a : s.found)
                if (best.size() < 5 && best.stream().noneMatch(b -> b.dep >= a.dep && b.rides <= a.rides)) best.add(a);
            return bytes(out -> {
                out.writeByte(0); out.writeByte(1); out.writeInt(best.size());
                for (Alt a : best) {
                    List<Object> nodes = new ArrayList<>();
                    for (Object n : a.nodes) {
                        // A change at one stop: a walk of no length there, between the two rides.
                        if (n instanceof Leg && !nodes.isEmpty() && nodes.get(nodes.size() - 1) instanceof Leg h) {
                            Stop c = stops.get(h.line.dirs[h.dir].stops[h.to] - 1);
                            nodes.add(new double[]{c.lat, c.lon, c.lat, c.lon});
                        }
                        nodes.add(n);
                    }
                    Leg g0 = (Leg) nodes.get(0);
                    Stop first = stops.get(g0.line.dirs[g0.dir].stops[g0.from] - 1), last = stops.get(a.last - 1);
                    if (!Double.isNaN(fromPlace[0])) nodes.add(0, new double[]{fromPlace[0], fromPlace[1], first.lat, first.lon});
                    if (!Double.isNaN(toPlace[0])) nodes.add(new double[]{last.lat, last.lon, toPlace[0], toPlace[1]});
                    if (nodes.size() > 1) { out.writeByte(2); out.writeByte(nodes.size()); }
                    for (Object n : nodes) {
                        if (n instanceof Leg g) {
                            out.writeByte(1); out.writeUTF(g.line.name); out.writeByte(g.dir); out.writeByte(g.from); out.writeByte(g.to);
                        } else {
                            out.writeByte(3);
                            for (double v : (double[]) n) out.writeInt(e6(v));
                        }
                    }
                }
            });
        } catch (IllegalArgumentException e) {
            return bytes(out -> { out.writeByte(0); out.writeByte(2); out.writeUTF(e.getMessage()); });
        }
    }

    // ---- addresses, bikes, news, tiles -----------------------------------------------------

    static String norm(String s) {
        return Normalizer.normalize(s.toLowerCase(Locale.ROOT).replace('ł', 'l'), Normalizer.Form.NFD).replaceAll("\\p{M}", "").trim();
    }

    byte[] geocode(Map<String, String> q) {
        if (q.containsKey("r")) {
            double[] at = locate(q.get("r"));
            return bytes(out -> {
                out.writeBoolean(at != null);
                if (at != null) { out.writeInt(e6(at[0])); out.writeInt(e6(at[1])); }
            });
        }
        String phrase = norm(q.getOrDefault("a", ""));
        List<Address> hits = addresses.stream().filter(a -> norm(a.name).contains(phrase)).toList();
        return bytes(out -> {
            out.writeShort(hits.size());
            for (Address a : hits) {
                out.writeUTF(a.name);
                out.writeBoolean(a.ref.isEmpty());
                if (a.ref.isEmpty()) { out.writeInt(e6(a.lat)); out.writeInt(e6(a.lon)); } else out.writeUTF(a.ref);
            }
        });
    }

    byte[] bikeCounts() {
        return bytes(out -> {
            out.writeInt(bikes.size());
            for (String[] b : bikes) { out.writeInt(i(b[1])); out.writeByte(i(b[5])); }
        });
    }

    byte[] newsReply() {
        return bytes(out -> {
            out.writeInt(news.size());
            for (String[] n : news) {
                out.writeInt(i(n[1])); out.writeUTF(n[2]); out.writeUTF(n[3]);
                Set<String> tags = csv(n.length > 8 ? n[8] : "");
                out.writeShort(tags.size());
                for (String tag : tags) out.writeUTF(tag);
                out.writeUTF(n[5]); out.writeUTF(n[6]); out.writeUTF(n[7]); out.writeByte(i(n[4])); out.writeShort(0);
            }
        });
    }

    static int tileX(double lon, int z) { return (int) Math.floor((lon + 180) / 360 * (1 << z)); }

    static int tileY(double lat, int z) {
        double r = Math.toRadians(lat);
        return (int) Math.floor((1 - Math.log(Math.tan(r) + 1 / Math.cos(r)) / Math.PI) / 2 * (1 << z));
    }

    /** A plain one-colour 256 x 256 PNG tile. */
    static byte[] png(int rgb) {
        byte[] raw = new byte[256 * 769];
        for (int k = 0; k < raw.length; k++) raw[k] = k % 769 == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((k % 769 - 1) % 3)));
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) { d.write(raw); } catch (IOException e) { throw new UncheckedIOException(e); }
        return bytes(out -> {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(out, "IHDR", bytes(h -> { h.writeInt(256); h.writeInt(256); h.write(new byte[]{8, 2, 0, 0, 0}); }));
            chunk(out, "IDAT", z.toByteArray());
            chunk(out, "IEND", new byte[0]);
        });
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t); crc.update(data);
        out.writeInt(data.length); out.write(t); out.write(data); out.writeInt((int) crc.getValue());
    }

    static final int MAP_ZOOM = 12;

    /** The offline map package: a zip of the tiles over the city's stops, zoom 10 to MAP_ZOOM, as zoom/x/y.png.tile. */
    byte[] mapPackage(byte[] tile) throws IOException {
        double[] box = {90, 180, -90, -180};
        for (Stop s : stops) {
            box[0] = Math.min(box[0], s.lat); box[1] = Math.min(box[1], s.lon);
            box[2] = Math.max(box[2], s.lat); box[3] = Math.max(box[3], s.lon);
        }
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            for (int zoom = 10; zoom <= MAP_ZOOM; zoom++)
                for (int x = tileX(box[1], zoom); x <= tileX(box[3], zoom); x++)
                    for (int y = tileY(box[2], zoom); y <= tileY(box[0], zoom); y++) {
                        z.putNextEntry(new ZipEntry(zoom + "/" + x + "/" + y + ".png.tile"));
                        z.write(tile);
                    }
        }
        return b.toByteArray();
    }
}
