// Stand-in for the app's web server (city data, /api/app/v1 endpoints, mobile_update_check.php
// commands and map tiles) on loopback. It serves the city of city.txt and keeps accounts and
// uploads in memory. Point the app at it with -Dmobilempk.server=<baseUrl()>.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.*;

public final class StandInServer {
    private static final Set<String> PAID = ConcurrentHashMap.newKeySet();
    private static final Pattern TILE = Pattern.compile("/tiles/(\\d+)/(\\d+)/(\\d+)\\.png");
    private static final DateTimeFormatter HTTP_DATE = DateTimeFormatter.RFC_1123_DATE_TIME;

    record Account(int id, String login, String password, String email) {}
    record Pack(int id, int userId, String cityId, String name, String scheduleId, byte[] data) {}

    private final HttpServer http;
    private final ExecutorService pool;
    private final StandInCity city;
    private final byte[] tile, mapPackage;
    private final String mapPackageName;
    private final ZonedDateTime started = ZonedDateTime.now(ZoneOffset.UTC).withNano(0);
    private final AtomicInteger ids = new AtomicInteger(1000);
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, Account> tokens = new ConcurrentHashMap<>();
    private final Map<Integer, Pack> packs = new ConcurrentHashMap<>();
    private final Map<String, String> shortLinks = new ConcurrentHashMap<>();
    /** What /appError, cmd 12 (stop coordinates), cmd 18 (device removal) and /tiles received, in order. */
    public final List<String> errors = new CopyOnWriteArrayList<>(), coordinates = new CopyOnWriteArrayList<>(),
            removedDevices = new CopyOnWriteArrayList<>(), tiles = new CopyOnWriteArrayList<>();

    private StandInServer(int port) throws IOException {
        List<String> text;
        try (InputStream in = StandInServer.class.getResourceAsStream("city.txt")) {
            if (in == null) throw new FileNotFoundException("standin/city.txt not on the class path");
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8).lines().toList();
        }
        city = new StandInCity(text);
        tile = StandInCity.png(0xEEE8DA);
        mapPackage = city.mapPackage(tile);
        mapPackageName = city.id + "_" + StandInCity.MAP_ZOOM + "_1_" + mapPackage.length + ".d1";
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin-http"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1 (port 0 = any free port). */
    public static StandInServer start(int port) throws IOException { return new StandInServer(port); }

    /** For example "http://127.0.0.1:40123"; the value for the mobilempk.server property. */
    public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Marks a user id (cmd 17/23 userId field) or device id (devId field) as paid or unpaid. */
    public static void setPaid(String userOrDeviceId, boolean paid) {
        if (paid) PAID.add(userOrDeviceId); else PAID.remove(userOrDeviceId);
    }

    public static void setPaid(int userId) { setPaid(Integer.toString(userId), true); }

    public int cityId() { return city.id; }
    public String cityName() { return city.name; }
    public String archiveName() { return city.archiveName(); }
    public String mapPackageName() { return mapPackageName; }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("listening on " + s.baseUrl());
    }

    // ---- HTTP -----------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath(), type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            if (type.startsWith("application/x-www-form-urlencoded")) q.putAll(form(new String(body, StandardCharsets.ISO_8859_1)));
            if (type.startsWith("multipart/form-data")) q.putAll(multipart(body, type.substring(type.indexOf("boundary=") + 9)));
            Object reply;
            try {
                reply = route(ex, path, q);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = 500;
            }
            int code = reply instanceof Integer c ? c : 200;
            byte[] out = reply instanceof byte[] b ? b : reply instanceof String s ? s.getBytes(StandardCharsets.UTF_8) : new byte[0];
            ex.getResponseHeaders().set("Last-Modified", HTTP_DATE.format(started));
            ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
            ex.getResponseBody().write(out);
        }
    }

    /** A reply body (byte[] or String) with status 200, or a bare status code. */
    private Object route(HttpExchange ex, String path, Map<String, String> q) throws IOException {
        final String api = "/api/app/v1", data = "/app_data_android/4/";
        Matcher tileMatch = TILE.matcher(path);
        if (tileMatch.matches()) {
            tiles.add(path);
            return tile;
        }
        if (path.endsWith("/" + mapPackageName)) return mapPackage;
        if (path.startsWith("/s/") && shortLinks.containsKey(path.substring(3))) {
            ex.getResponseHeaders().set("Location", shortLinks.get(path.substring(3)));
            return 302;
        }
        switch (path) {
            case "/mobile_update_check.php": return command(q, ex.getRequestHeaders().getFirst("Mmpk-Auth-Token"));
            case "/app_data_android/ad/ad.txt": return "OK";
            case api + "/appSearch": return city.appSearch(q);
            case api + "/appGeocode": return city.geocode(q);
            case api + "/bikes": return city.bikeCounts();
            case api + "/shortlink": {
                String code = Integer.toString(shortLinks.size() + 1, 36);
                shortLinks.put(code, q.getOrDefault("link", ""));
                return baseUrl() + "/s/" + code;
            }
            case api + "/config": return notModified(ex) ? 304 : "OK" + city.config;
            case api + "/messages": return notModified(ex) ? 304 : "OK" + city.messages;
            case api + "/news": return notModified(ex) ? 304 : city.newsReply();
            case api + "/map_online": return "OK";
            case api + "/appError": errors.add(q.getOrDefault("message", "")); return "OK";
            case api + "/position": {      // no vehicle known: next sequence, poll in 30 s, no lines
                int seq = Math.max(0, StandInCity.num(q, "u", 0)) + 1;
                return StandInCity.bytes(o -> { o.writeInt(seq); o.writeByte(30); o.writeShort(0); });
            }
            case data + "updatesV4z": {
                if (notModified(ex)) return 304;
                ByteArrayOutputStream zip = new ByteArrayOutputStream();
                try (java.util.zip.ZipOutputStream z = new java.util.zip.ZipOutputStream(zip)) {
                    z.putNextEntry(new java.util.zip.ZipEntry("updatesV4.txt"));
                    z.write((city.updateLine() + "\n").getBytes(StandardCharsets.UTF_8));
                }
                return zip.toByteArray();
            }
            default:
        }
        if (path.equals(data + "updatesV3_" + city.id)) return notModified(ex) ? 304 : "OK" + city.updateLine();
        if (path.equals(data + city.archiveName())) return city.archivePayload();
        return 404;
    }

    private boolean notModified(HttpExchange ex) {
        String since = ex.getRequestHeaders().getFirst("If-Modified-Since");
        try {
            return since != null && !ZonedDateTime.parse(since, HTTP_DATE).isBefore(started);
        } catch (RuntimeException e) {
            return false;
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> out = new HashMap<>();
        if (text != null) for (String kv : text.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) out.put(URLDecoder.decode(kv.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Multipart fields as text; the bytes of the file part "data" are kept as ISO-8859-1 text. */
    private static Map<String, String> multipart(byte[] body, String boundary) {
        Map<String, String> out = new HashMap<>();
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split("--" + Pattern.quote(boundary.replace("\"", "")))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) continue;
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            out.put(name.group(1), name.group(1).equals("data") ? value
                    : new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        return out;
    }

    // ---- mobile_update_check.php ----------------------------------------------------------

    private Object command(Map<String, String> q, String token) {
        Account me = token == null ? null : tokens.get(token);
        String cmd = q.getOrDefault("cmd", "");
        if (Set.of("5", "6", "7", "8", "18", "21", "25").contains(cmd) && me == null) return "MSZaloguj się ponownie.";
        switch (cmd) {
            case "28": {                                       // register
                String login = q.getOrDefault("login", "");
                if (login.isBlank() || q.getOrDefault("password", "").isEmpty()) return "MSPodaj login i hasło.";
                Account a = new Account(ids.incrementAndGet(), login, q.get("password"), q.getOrDefault("email", ""));
                return accounts.putIfAbsent(login, a) != null ? "MSTaki login już istnieje." : "OK" + newToken(a);
            }
            case "26": {                                       // log in
                Account a = accounts.get(q.getOrDefault("login", ""));
                return a == null || !a.password.equals(q.get("password")) ? "MSNieprawidłowy login lub hasło." : "OK" + newToken(a);
            }
            case "33": {                                       // Google ID token log-in
                String googleId = q.getOrDefault("token", "");
                if (googleId.isEmpty()) return "MSBrak tokenu Google.";
                return "OK" + newToken(accounts.computeIfAbsent("google:" + googleId, k -> new Account(ids.incrementAndGet(), k, null, "")));
            }
            case "5": return "OK" + me.id;
            case "27": if (token != null) tokens.remove(token); return "OK";
            case "22": {
                String mail = q.getOrDefault("email", "");
                return accounts.values().stream().anyMatch(a -> a.email.equalsIgnoreCase(mail)) ? "OK" : "MSNie znaleziono konta z tym adresem e-mail.";
            }
            case "6": {                                        // the user's stop packages in a city
                StringBuilder sb = new StringBuilder("OK");
                packs.values().stream().filter(p -> p.userId == me.id && p.cityId.equals(q.get("cityId")))
                        .sorted(Comparator.comparingInt(Pack::id)).forEach(p -> sb.append(p.id).append(';').append(p.name).append(";0|"));
                return sb.toString();
            }
            case "7": {
                Pack p = packs.get(StandInCity.num(q, "elemId", -1));
                return p == null || p.userId != me.id ? "MSNie znaleziono pakietu." : StandInCity.concat("OK" + StandInCity.md5(p.data), p.data);
            }
            case "8": {
                int id = StandInCity.num(q, "elemId", -1);
                Pack old = packs.get(id);
                if (id == -1 || old == null || old.userId != me.id) id = ids.incrementAndGet();
                packs.put(id, new Pack(id, me.id, q.getOrDefault("cityId", ""), q.getOrDefault("name", ""), q.getOrDefault("scheduleId", ""),
                        q.getOrDefault("data", "").getBytes(StandardCharsets.ISO_8859_1)));
                return "OK" + id;
            }
            case "25": {
                Pack p = packs.get(StandInCity.num(q, "elemId", -1));
                if (p != null && p.userId == me.id) packs.remove(p.id);
                return "OK";
            }
            case "12": coordinates.add(q.getOrDefault("message", "")); return "OK";
            case "18": removedDevices.add(q.getOrDefault("devId", "")); return "OK";
            case "9": return "OK" + mapPackageName + "\n";
            case "20": {                                       // user lines
                StringBuilder sb = new StringBuilder("OK");
                for (String[] u : city.userLines)
                    sb.append(String.join(";", u[1], u[2], u[3], u[4], u[5], "" + city.id, u[6])).append('|');
                return sb.toString();
            }
            case "21": {                                       // a user line's schedule bytes
                for (String[] u : city.userLines)
                    if (u[1].equals(q.get("elemId"))) return StandInCity.schedule(city.lines.get(u[7]));
                return "MSNie znaleziono linii.";
            }
            case "17":
            case "23": {                                       // subscription state
                boolean paid = PAID.contains(q.getOrDefault("userId", "")) || PAID.contains(q.getOrDefault("devId", ""));
                return paid ? "OK2;" + LocalDate.now().plusYears(1) : "OK1;" + LocalDate.now().minusDays(1);
            }
            default: return "MSNieznana komenda: " + cmd;
        }
    }

    private String newToken(Account a) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, a);
        return t;
    }
}
