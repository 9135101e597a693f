/*
 * Talks to the timetable data server over HTTP. It fetches update lists, city data files, news,
 * messages, address search results and live vehicle positions, and sends numbered commands such as
 * login and subscription checks. Most reads go through httpGetWithMirrors, which on an IOException
 * retries the same path on the next host in the mirror chain and rewrites the shared static
 * apiBaseUrl or baseUrl, so later calls from any instance start at the switched host. Text and
 * news endpoints use a conditional GET: the Last-Modified value and the body are kept in app
 * preferences under the URL plus "_ts" and "_dd", and a 304 reply makes httpGet return null so the
 * stored body is reused. Command replies begin with a two-character status that checkResponse
 * checks before callers drop it, and data files also carry a 32-character hex MD5 after that
 * status, checked by verifyMd5 or stripChecksum.
 */
package app.server;

import ah.GroupedCityAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.SparseArray;

import androidx.compose.runtime.f1_2;

import com.google.android.gms.internal.ads.d2_2;
import com.google.android.gms.internal.consent_sdk.c6_2;

import app.tasks.ItemComparator;

import geo.BusStopItem;

import app.callbacks.MultiHolder;

import app.telemetry.MultiServiceAdapter;

import app.util.AnalyticsEvent;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.ChunkedByteBuffer;
import app.util.City;
import app.util.DataException;
import app.util.IntListener;
import app.util.SegmentInputStream;
import app.util.UtilFunctions;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Collator;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import pl.solroren.mobilempk.R;

import widgets.BikesWidgetUpdater;

import app.loader.TimetableStore;

import serial.Serializer;

import model.CityEntry;
import favorites.ServerFavoritesList;
import messages.FilterItem;
import model.LineDirection;
import messages.NewsType;
import subscription.SubscriptionInfo;

import ud.HexUtils;

import schedule.Marker;

import prefs.AppPreferences;

import pl.solroren.mobilempk.utils.ErrorReporter;

public final class ServerClient {
	/**
	 * Matches names made of four underscore-separated digit runs, then ".d" and a fifth digit run,
	 * e.g. "10_2_3_4.d7", with each run captured as a group.
	 */
	public static final Pattern FILE_NAME_PATTERN = Pattern.compile("(\\d+)_(\\d+)_(\\d+)_(\\d+)\\.d(\\d+)");
    /**
     * Connect and read timeout in milliseconds for most requests here; fetchPositions uses 5000,
     * openStream 30000, the multipart post 20000 for connecting, and the download methods set
     * none.
     */
    public final Integer timeoutMs;
    /**
     * Parses the yyyy.MM.dd validity dates of news entries in fetchNews.
     */
    public static final MultiServiceAdapter dateFormat = new MultiServiceAdapter("yyyy.MM.dd");
    
    /** -Dmobilempk.server=http://host:port points every server URL at that server. */
    public static final String SERVER = System.getProperty("mobilempk.server");
    /**
     * Mutable and shared by all instances: httpGetWithMirrors replaces it with the next mirror
     * when a request to it fails, so every API URL built from it later goes to that mirror.
     */
    public static String apiBaseUrl = SERVER != null ? SERVER + "/api/app/v1" : "https://appdata.example/api/app/v1";
    /**
     * Like apiBaseUrl but for the data-file host; each method reads it when building its URL, so a
     * mirror switch takes effect on the next call.
     */
    public static String baseUrl = SERVER != null ? SERVER : "https://appdata.example";
    /**
     * Target of every numbered command from sendCommand; unless SERVER is set, this URL contains
     * no key of mirrorUrls, so commands get no mirror fallback.
     */
    public static final String COMMAND_URL = SERVER != null ? SERVER + "/mobile_update_check.php" : "https://www.update.example/mobile_update_check.php";
    /**
     * Maps each host prefix to the one tried after it fails; keys are matched as substrings of the
     * failing URL.
     */
    public final HashMap mirrorUrls;
    
    /**
     * Uses a 20 000 ms timeout.
     */
    public ServerClient() {
        this(20000);
    }
    
	public ServerClient(Integer timeoutMs) {
		this.timeoutMs = timeoutMs;

        // Two chains, one for the API prefix and one for the bare host, each leading from the
        // primary host through the first to the fifth mirror; the fifth has no entry, so after
        // five switches the last failure is rethrown.
        mirrorUrls = new HashMap();
        mirrorUrls.put(SERVER != null ? SERVER + "/api/app/v1" : "https://appdata.example/api/app/v1", "https://appdata1.example/api/app/v1");
        mirrorUrls.put("https://appdata1.example/api/app/v1", "https://appdata2.example/api/app/v1");
        mirrorUrls.put("https://appdata2.example/api/app/v1", "https://appdata3.example/api/app/v1");
        mirrorUrls.put("https://appdata3.example/api/app/v1", "https://appdata4.example/api/app/v1");
        mirrorUrls.put("https://appdata4.example/api/app/v1", "https://appdata5.example/api/app/v1");

        mirrorUrls.put(SERVER != null ? SERVER : "https://appdata.example", "https://appdata1.example");
        mirrorUrls.put("https://appdata1.example", "https://appdata2.example");
        mirrorUrls.put("https://appdata2.example", "https://appdata3.example");
        mirrorUrls.put("https://appdata3.example", "https://appdata4.example");
        mirrorUrls.put("https://appdata4.example", "https://appdata5.example");
	}
    
    /**
     * Command 26 is sent as a POST; the reply text after the status prefix is returned trimmed.
     */
    public final String login(String login, String password)
    throws DataException, ServerException, UnsupportedEncodingException {
        Hashtable params = new Hashtable();
        params.put("cmd", "26");
        params.put("login", login);
        params.put("password", password);
        try {
            return sendCommand(params, true).trim();
        } catch (ServerException se) {
            // A server message under 200 characters becomes a DataException; a longer one is
            // rethrown unchanged as a ServerException.
            if(se.getMessage().length() < 200) throw new DataException(se.getMessage());
            else throw se;
        }
    }

    /**
     * Parses a reply of the form state;date[;features] with the date as yyyy-MM-dd. State 1 is
     * inactive, 2 is active and renewable, 3 and 4 are active but not renewable, and 4 also
     * carries a comma-separated feature list, so "4;<date>;A,B" gives features [A, B]. An
     * unparseable date returns null, while an unknown state throws IllegalArgumentException to the
     * caller.
     */
    public static SubscriptionInfo parseSubscription(String str) {
        ArrayList<String> sub = AppUtils.splitByChar(str, ';');
        SubscriptionInfo result = new SubscriptionInfo();
        try {
            if("1".equals(sub.get(0))) {
                result.active = false;
                result.renewable = false;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them over into the next year.
                sdf.setLenient(false);
                result.endDate = MultiHolder.endOfDay(sdf.parse(sub.get(1)));

            } else if("2".equals(sub.get(0))) { //aktywny subskrypcja
                result.active = true;
                result.renewable = true;

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                sdf.setLenient(false);
                result.endDate = MultiHolder.endOfDay(sdf.parse(sub.get(1)));

            } else if("3".equals(sub.get(0))) { //aktywny jednorazowy
                result.active = true;
                result.renewable = false;

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                sdf.setLenient(false);
                result.endDate = MultiHolder.endOfDay(sdf.parse(sub.get(1)));

            } else if("4".equals(sub.get(0))) { //aktywny jednorazowy
                //4;yyyy-MM-dd;KOD
                result.active = true;
                result.renewable = false;

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                sdf.setLenient(false);
                result.endDate = MultiHolder.endOfDay(sdf.parse(sub.get(1)));
                result.features = AppUtils.splitByChar(sub.get(2), ',');

            } else {
                // Not caught below, since only ParseException is handled; a missing date field
                // also propagates as an index exception.
                throw new IllegalArgumentException("Błędny stan abonamentu: " + sub.get(0));
            }
            return result;
        } catch(ParseException e) {
            c6_2.m(e);
            return null;
        }
    }
    
	/**
	 * Command 17 is sent as a GET; cityId is added only when a city is active.
	 */
	public final SubscriptionInfo fetchSubscription(int userId, String devId, City activeCity)
    throws DataException, ServerException, UnsupportedEncodingException {
        Hashtable params = new Hashtable();
        params.put("cmd", "17");
        params.put("userId", Integer.toString(userId));
        params.put("devId", devId);
        if(activeCity != null) params.put("cityId", Integer.toString(activeCity.cityId));

        String response = sendCommand(params, false);
        return parseSubscription(response);
    }

    /**
     * Sends one analytics event per update check; the client id is the hex MD5 of the device id,
     * so the raw id is not sent. Every failure, including a missing MD5 provider, is caught here,
     * so the update check that called it goes on regardless.
     */
    public final void reportUpdateCheck(Context ctx) {
        try {
            City activeCity = TimetableStore.loadLastActiveCity(ctx);
            // The city name is URL-encoded because it goes into the query string; without an
            // active city a fixed placeholder is sent.
            String cityName = activeCity == null ? "nieznane" : URLEncoder.encode(activeCity.name, "UTF-8");

            String devId = AppUtils.getDeviceId(ctx);
            MessageDigest md;
            try {
                md = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e.getMessage());
            }
            md.update(devId.getBytes());

            String url = String.format(
            		"https://www.google-analytics.com/collect?v=1&tid=UA-0000000-0&cid=%s&t=event&an=%s&av=%s&ec=%s&ea=%s&z=%d",
	                HexUtils.toHex(md.digest()),
	                "mobileMPK%20Android",
	                "2.27.803",
	                cityName,
	                URLEncoder.encode("check update", "UTF-8"),
	                (int)(Math.random() * 1000*10000)
            );
            // This URL contains no mirror key, so a failed send is not retried elsewhere; the
            // reply body is ignored.
            httpGetWithMirrors(url, null, timeoutMs, null, null);
        } catch (Throwable e) {
            AppLog.getInstance();
        }
    }
    
    /**
     * Fetches the combined update list for all cities. It reports the check, then does a
     * conditional GET on updatesV4z, whose body is a zip archive; its first entry holds one update
     * line per city, and each line is parsed with parseUpdate.
     */
    public final ArrayList fetchUpdates(int userId, Context ctx, boolean fetchLines)
	throws DataException, ServerException, UnsupportedEncodingException {
        reportUpdateCheck(ctx);

        AnalyticsEvent event = AnalyticsEvent.CHECK_UPDATE;
        City activeCity = TimetableStore.loadLastActiveCity(ctx);
		BikesWidgetUpdater.logEvent(ctx, event, activeCity == null ? null : activeCity.name);

		String url = baseUrl + "/app_data_android/4/updatesV4z";
		// meta carries the stored Last-Modified value into httpGet and brings the server's new one
		// back out.
		GroupedCityAdapter meta = new GroupedCityAdapter(3);
        meta.lastModified = AppPreferences.getPreferences(ctx).getString(url + "_ts", null);
        
        ChunkedByteBuffer response;

        try {
            response = httpGetWithMirrors(url, null, timeoutMs, meta, null);
        } catch(IOException e) {
			throw new DataException(AppUtils.getLocalizedString(new Object[0], R.string.internetConnectionError), e);
		} catch (InterruptedException e) {
            c6_2.m(e);
            return null;
        }

        String str;

		// A 304 reply yields null, so the body stored with the previous timestamp is used.
		if(response == null) {
			str = AppPreferences.getPreferences(ctx).getString(url + "_dd", null);
		} else {
			byte[] body = response.toByteArray(-1);

            try {
                // If unzipping fails, checkResponse turns a command-style error reply into its own
                // exception; any other body ends as a generic connection error.
                body = AppUtils.readFirstZipEntry(new ByteArrayInputStream(body));
            } catch(Throwable t) {
                checkResponse(body);
                throw new DataException("Wystąpił błąd połączenia z serwerem.");
            }

            str = new String(body, "UTF-8");

            // Body and timestamp are stored together only when the server sent Last-Modified, so
            // the cached body and the next If-Modified-Since refer to the same reply.
            if(meta.lastModified != null) {
                SharedPreferences.Editor edit = AppPreferences.getPreferences(ctx).edit();
                edit.putString(url + "_ts", meta.lastModified);
                edit.putString(url + "_dd", str);
                edit.apply();
            }
		}

        // This local shadows the static baseUrl and captures the current host, possibly a mirror,
        // as the prefix of each data file link.
        String baseUrl = ServerClient.baseUrl + "/app_data_android/4";

		ArrayList<model.City> cities = new ArrayList<>();
        ArrayList<CityEntry> localCities = TimetableStore.loadAllCities(ctx);

        for(String line : AppUtils.splitByChar(str, '\n')) {
			line = line.trim();
			if(line.isEmpty()) continue;
            // Each line is first parsed without a local version; when the city is installed, it is
            // parsed again with the installed data version so that the partial update from that
            // version can be chosen. Each parse also syncs the saved City entry.
            model.City city = parseUpdate(line, baseUrl, null, ctx);

            for(CityEntry cme : localCities) {
                //czy to jest aktualne dla tego co mamy
                if(city.id == cme.city.cityId) {
                    city = parseUpdate(line, baseUrl, cme.dbVersion, ctx);
                    break;
                }
            }

            cities.add(city);
        }

        //uzupelnienie opisow (dla dziedziczonych rozkladow)
        HashMap<Integer, model.City> cityMap = new HashMap<>();
        for(model.City tempCity : cities) {
            cityMap.put(tempCity.id, tempCity);
        }
        // A city whose data lives in another city gets a link to that city and an info text naming
        // it; the parent is looked up only among the cities of this same list.
        for(model.City city : cities) {
            if(city.parentId == null) continue;
            city.parentCity = cityMap.get(city.parentId);
            city.info = ctx.getString(R.string.dataInOtherCity, city.parentCity.name);
        }

        cities.sort(new ItemComparator(10));

        if(fetchLines) {
            // attachNotices gives every city its line list from command 20 and marks the lines
            // that changed.
            attachNotices(ctx, cities, userId);
        }
        
		return cities;
    }
    
    /**
     * Fetches the update line of one city from updatesV3_<cityId>; callers pass the installed data
     * version as activeCityId, and it is handed on to parseUpdate.
     */
    public final model.City fetchUpdate(int cityId, Integer activeCityId, Context ctx)
	throws DataException, ServerException, UnsupportedEncodingException {
        String str = fetchText(ctx, baseUrl + "/app_data_android/4/updatesV3_" + cityId);
        return parseUpdate(str, baseUrl + "/app_data_android/4", activeCityId, ctx);
    }

    /**
     * Parses one update line: a base record, then one data variant after each '|'. The
     * ';'-separated base fields are id, favorite flag, enabled flag, name, region, the value
     * stored in street, version, note, latitude, longitude and an optional parent id. Each variant
     * is fromVersion;size;file, where fromVersion 0 marks the full data set and any other value a
     * partial update from that version.
     */
    public static model.City parseUpdate(String str, String baseUrl, Integer activeCityId, Context context) {
        model.City city;

        String[] parts = str.split("\\|");
        ArrayList<String> baseProps = AppUtils.splitByString(parts[0], ";");
        Integer parentCityId = null;
        // A non-zero field 10 means the city uses another city's data; only the identity fields
        // are read, and the variants are ignored.
        if(baseProps.size() > 10 && !"0".equals(baseProps.get(10))) {
            //aktualna wersja rozkladu jest w innym miescie
            parentCityId = Integer.valueOf(baseProps.get(10));
        }

        int cityId = Integer.parseInt(baseProps.get(0));
        boolean favorite = "1".equals(baseProps.get(1));
        boolean enabled = "1".equals(baseProps.get(2));
        String cityName = baseProps.get(3);
        String regionName = baseProps.get(4);

        if(parentCityId == null) {
            String street = baseProps.get(5);
            int zoneName = Integer.parseInt(baseProps.get(6));
            String note = baseProps.get(7);
            Double receivedLat = null;
            Double receivedLon = null;
            try {
                // Coordinates are optional: both must be present and non-empty. A parse failure is
                // only logged, which leaves both null, or only latitude set when the longitude
                // fails.
                if(baseProps.size() > 9 && !baseProps.get(8).isEmpty() && !baseProps.get(9).isEmpty()) {
                    receivedLat = Double.parseDouble(baseProps.get(8));
                    receivedLon = Double.parseDouble(baseProps.get(9));
                }
            } catch (Throwable t) {
                AppLog.getInstance().logThrowable(t);
            }

            //aktualizacja zapisanego miasta
            boolean known;
            // The saved City registry is reloaded under the class lock before each read or change,
            // so concurrent parses do not overwrite each other's edits; it is saved only when the
            // favorite flag or the name changed, or when the city is new.
            synchronized (City.class) {
                City.loadCities(context);
                known = City.cities.containsKey(cityId);
            }

            if(known) {
                synchronized (City.class) {
                    City.loadCities(context);
                    City c = (City) City.cities.get(cityId);
                    if(c != null && (c.flagged != favorite || !c.name.equals(cityName))) {
                        c.flagged = favorite;
                        c.name = cityName;
                        City.saveCities(context);
                    }
                }
            } else {
                synchronized (City.class) {
                    City.loadCities(context);
                    City c = new City(cityId, cityName, favorite);
                    City.cities.put(cityId, c);
                    City.saveCities(context);
                }
            }

            city = null;
            model.City main = null;

            // Every variant copies the base fields; the full variant becomes city, and a partial
            // one whose fromVersion equals activeCityId becomes main.
            for(int i = 1; i < parts.length; i++) {
                baseProps = AppUtils.splitByString(parts[i], ";");

                model.City tempCity = new model.City();
                tempCity.id = cityId;
                tempCity.name = cityName;
                tempCity.enabled = enabled;
                tempCity.country = regionName;
                tempCity.street = street;
                tempCity.version = zoneName;
                tempCity.latitude = receivedLat;
                tempCity.longitude = receivedLon;
                tempCity.info = note;
                tempCity.fromVersion = Integer.parseInt(baseProps.get(0));
                tempCity.size = Integer.parseInt(baseProps.get(1));
                tempCity.dataFile = baseUrl + "/" + baseProps.get(2);
                tempCity.partialUpdate = tempCity.fromVersion != 0;

                if(!tempCity.partialUpdate) city = tempCity;
                else if(activeCityId != null && tempCity.fromVersion == activeCityId) main = tempCity;
            }

            // Example: base version 12 with variants 0;5000;a.d12 and 11;300;b.d12. With
            // activeCityId 11 the partial variant is returned, marked main, with the full one in
            // fullUpdate. With 10 no partial variant matches, so the full one is returned, main
            // because 12 > 10. With null the full one is returned, not main.
            if(main == null) {
                city.isMain = activeCityId != null && city.version > activeCityId;
            } else {
                main.isMain = true;
                main.fullUpdate = city;
                city = main;
            }

        } else {
            // A city that uses another city's data gets only identity fields here; fetchUpdates
            // later fills parentCity and info.
            city = new model.City();
            city.id = cityId;
            city.enabled = enabled;
            city.name = cityName;
            city.country = regionName;
            city.parentId = parentCityId;
        }

        return city;
    }
    
    /**
     * Downloads a data file, reporting the bytes read to listener, then checks the status and MD5
     * header before returning the buffer.
     */
    public final ChunkedByteBuffer fetchFile(String url, IntListener listener)
    throws DataException, ServerException, InterruptedException {
        try {
            ChunkedByteBuffer response = httpGetWithMirrors(url, listener, timeoutMs, null, null);
            verifyMd5(response); //weryfikacja sumy kontrolnej
            return response;
		} catch(IOException e) {
			throw new DataException(AppUtils.getLocalizedString(new Object[0], R.string.internetConnectionError), e);
		}
    }
    
    /**
     * Queries the geocoding endpoint for a phrase within a city. The binary reply is a short item
     * count, then for each item a UTF name and a boolean: true is followed by two ints stored as
     * latitude and longitude, false by a UTF string stored in geocodeQuery. An encoding failure is
     * reported and returns null.
     */
    public final ArrayList searchAddresses(int cityId, String phrase) throws DataException {
        Collator collator = AppUtils.collator;
        String encodedPhrase;
        try {
            encodedPhrase = URLEncoder.encode(phrase, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            ErrorReporter.getInstance().report(e);
            return null;
        }

        String url = ServerClient.apiBaseUrl + "/appGeocode?c=" + cityId + "&a=" + encodedPhrase;

        try {
            DataInputStream in = new DataInputStream(openStream(url));

            short numOfItems = in.readShort();
            ArrayList<BusStopItem> list = new ArrayList<>(numOfItems);
            for(int i = 0; i < numOfItems; i++) {
                BusStopItem item = new BusStopItem();
                String name = in.readUTF();
                item.name = name;
                item.label = name;
                item.searchKey = AppUtils.normalizePolish(name);

                if(in.readBoolean()) {
                    item.latitude = in.readInt();
                    item.longitude = in.readInt();
                } else {
                    item.geocodeQuery = in.readUTF();
                }
                list.add(item);
            }

            return list;

        } catch(IOException e) {
            throw new DataException(AppUtils.getLocalizedString(new Object[0], R.string.internetConnectionError), e);
        }
    }
    
    /**
     * Conditional GET of the ad text; the reply must carry the status prefix, which fetchText
     * strips.
     */
    public final String fetchAdText(Context ctx) throws DataException, ServerException, UnsupportedEncodingException {
        String url = baseUrl + "/app_data_android/ad/ad.txt";
        return fetchText(ctx, url);
    }
    
    /**
     * The same cached text fetch, for the messages endpoint.
     */
    public final String fetchMessages(Context ctx) throws DataException, ServerException, UnsupportedEncodingException {
        String url = apiBaseUrl + "/messages";
        return fetchText(ctx, url);
    }

    /**
     * Builds the list of updates to offer. With an active city, only that city is checked against
     * its installed version. Otherwise more than three installed cities use the single combined
     * list, and three or fewer are checked with one request each. At the end only entries that are
     * main or have a changed line remain.
     */
    public final ArrayList fetchUpdateEntries(int userId, Context ctx, City activeCity, boolean fetchLines)
	throws DataException, ServerException, UnsupportedEncodingException {
        ArrayList<model.City> items = new ArrayList<>();
        
        if (activeCity != null) { //konkretny rozklad
    		int activeCityId = activeCity.cityId;

            reportUpdateCheck(ctx);
            City lastCity = TimetableStore.loadLastActiveCity(ctx);
            BikesWidgetUpdater.logEvent(
                    ctx,
                    AnalyticsEvent.CHECK_UPDATE,
                    lastCity != null ? lastCity.name : null
            );

            // The installed data version is read from the header in the city's local timetable
            // directory.
            items.add(fetchUpdate(
                    activeCityId,
                    TimetableStore.readHeader(TimetableStore.cityDir(ctx, activeCityId), activeCity).dbVersion,
                    ctx
            ));

        } else {
            ArrayList<CityEntry> localCities = TimetableStore.loadAllCities(ctx);
            // Example: five installed cities take one combined request, and two cities take two
            // per-city requests.
            if(localCities.size() > 3) { //pobranie wszystkich aktualizacji naraz
                items.addAll(fetchUpdates(userId, ctx, fetchLines));
            } else {
                //aktualizacje per miasto
                reportUpdateCheck(ctx);
                City lastCity = TimetableStore.loadLastActiveCity(ctx);
                BikesWidgetUpdater.logEvent(
                        ctx,
                        AnalyticsEvent.CHECK_UPDATE,
                        lastCity != null ? lastCity.name : null
                );

                for(CityEntry localCity : localCities) {
                    items.add(fetchUpdate(localCity.city.cityId, localCity.dbVersion, ctx));
                }
            }
        }

        if(fetchLines) {
            // Replaces each city's lines with the lists from command 20 and marks the changed
            // ones.
            attachNotices(ctx, items, userId);
        }

        Iterator<model.City> it = items.iterator();
        while(it.hasNext()) {
            model.City item = it.next();

            //zostaw tylko zmienione linie; bez nich pozycja zostaje tylko jesli jest glowna
            boolean valid = item.isMain;
            if(item.lines != null) {
                Iterator<LineDirection> lit = item.lines.iterator();
                while(lit.hasNext()) {
                    LineDirection ld = lit.next();
                    if(ld.changed) valid = true;
                    else lit.remove();
                }
            }

            if(!valid) it.remove();
        }

        return items;
    }
    
    /**
     * Command 6 is sent as a POST. The reply is a set of '|'-separated records of id;name;flag;
     * empty records are skipped, and every other record needs at least three fields.
     */
    @SuppressWarnings("unchecked")
    public final ArrayList<ServerFavoritesList> fetchDistricts(int mainCityId, String accessToken)
    throws DataException, ServerException, UnsupportedEncodingException {
        Hashtable params = new Hashtable();
        params.put("cmd", "6");
        // postCommand keeps the token out of the form body and sends it as a request header.
        params.put("Mmpk-Auth-Token", accessToken);
        params.put("cityId", Integer.toString(mainCityId));
    	ArrayList<ServerFavoritesList> list = new ArrayList<>();

        String str = sendCommand(params, true);

        for(String s : str.split("\\|")) {
	        if(s.length() == 0) continue;
	        String[] line = s.split(";");
	        ServerFavoritesList item = new ServerFavoritesList();
	        item.cityId = Integer.parseInt(line[0]);
	        item.name = line[1];
	        boolean invisible = "1".equals(line[2]);
	        list.add(item);
        }
        
        return list;
    }

    /**
     * Conditional GET of a text resource, returning the UTF-8 body without its two-character
     * status prefix. With a null ctx there is no cache: no If-Modified-Since is sent and nothing
     * is stored.
     */
    public final String fetchText(Context ctx, String url)
    throws DataException, ServerException, UnsupportedEncodingException {
        GroupedCityAdapter meta = null;
        if(ctx != null) {
            meta = new GroupedCityAdapter(3);
            meta.lastModified = AppPreferences.getPreferences(ctx).getString(url + "_ts", null);
        }

        ChunkedByteBuffer response;

        try {
            response = httpGetWithMirrors(url, null, timeoutMs, meta, null);
        } catch(IOException e) {
            throw new DataException(AppUtils.getLocalizedString(new Object[0], R.string.internetConnectionError), e);
        } catch (InterruptedException e) {
            c6_2.m(e);
            return null;
        }

        String str;

        // A 304 answers only a conditional request, so this branch relies on the timestamp and
        // body stored together earlier.
        if(response == null) {
            str = AppPreferences.getPreferences(ctx).getString(url + "_dd", null);
        } else {
            byte[] body = response.toByteArray(-1);
            checkResponse(body);
            // The cached copy is stored without the prefix, so both branches return the same form.
            str = new String(body, "UTF-8").substring(2);

            if(meta != null && meta.lastModified != null && ctx != null) {
                SharedPreferences.Editor edit = AppPreferences.getPreferences(ctx).edit();
                edit.putString(url + "_ts", meta.lastModified);
                edit.putString(url + "_dd", str);
                edit.apply();
            }
        }

        return str;
    }

    /**
     * Command 5 is sent with the access token as a header; the trimmed reply is parsed as the user
     * id, and a non-numeric reply throws NumberFormatException.
     */
    public final Integer fetchUserId(String accessToken)
    throws DataException, ServerException, UnsupportedEncodingException {
        Hashtable params = new Hashtable();
        params.put("cmd", "5");
        params.put("Mmpk-Auth-Token", accessToken);
        try {
            return Integer.valueOf(sendCommand(params, true).trim());
        } catch (ServerException se) {
            if(se.getMessage().length() < 200) throw new DataException(se.getMessage());
            else throw se;
        }
    }

    /**
     * Conditional GET of a city's news list, cached like fetchText but as Base64 because
     * preferences hold only strings. The binary list is an int count, then for each entry an int
     * id, UTF valid-from and valid-to dates (empty means open-ended), a short tag count and the
     * tags, a UTF title, text and link (empty becomes null), a type byte (0 info, otherwise
     * warning) and an unsigned-short length of extra bytes that are skipped.
     */
    public final ArrayList fetchNews(Context ctx, int cityId)
    throws DataException, ServerException, IOException {
        String url = apiBaseUrl + "/news?cid=" + cityId;

        GroupedCityAdapter meta = null;
        if(ctx != null) {
            meta = new GroupedCityAdapter(3);
            meta.lastModified = AppPreferences.getPreferences(ctx).getString(url + "_ts", null);
        }

        ChunkedByteBuffer response;

        try {
            response = httpGetWithMirrors(url, null, timeoutMs, meta, null);
        } catch(IOException e) {
            throw new DataException(AppUtils.getLocalizedString(new Object[0], R.string.internetConnectionError), e);
        } catch (InterruptedException e) {
            c6_2.m(e);
            return null;
        }

        byte[] body;

        if(response == null) {
            String sb = AppPreferences.getPreferences(ctx).getString(url + "_dd", null);
            body = (sb != null) ? Base64.decode(sb, Base64.DEFAULT) : null;
        } else {
            body = response.toByteArray(-1);
            if(meta != null && meta.lastModified != null && ctx != null) {
                SharedPreferences.Editor edit = AppPreferences.getPreferences(ctx).edit();
                edit.putString(url + "_ts", meta.lastModified);
                edit.putString(url + "_dd", Base64.encodeToString(body, Base64.DEFAULT));
                edit.apply();
            }
        }

        try(DataInputStream in = new DataInputStream(new ByteArrayInputStream(body))) {
            ArrayList<FilterItem> items = new ArrayList<>();
            int count = in.readInt();
            for(int i = 0; i < count; i++) {
                int newsId = in.readInt();
                String validFromStr = in.readUTF();
                Date validFrom;
                try {
                    // A date in any other shape becomes an IOException and fails the whole list.
                    validFrom = validFromStr.isEmpty() ? null : dateFormat.parseDate(validFromStr);
                } catch (ParseException e) {
                    throw new IOException(e);
                }

                String validToStr = in.readUTF();
                Date validTo;
                if(validToStr.isEmpty()) {
                    validTo = null;
                } else {
                    try {
                        validTo = dateFormat.parseDate(validToStr);
                    } catch (ParseException e) {
                        throw new IOException(e);
                    }
                }

                ArrayList<String> tags = new ArrayList<>();
                short tagsCount = in.readShort();
                for(int j = 0; j < tagsCount; j++) {
                    tags.add(in.readUTF());
                }

                String title = in.readUTF();
                if(title == null || title.isEmpty()) title = null;

                String text = in.readUTF();
                if(text == null || text.isEmpty()) text = null;

                String url2 = in.readUTF();
                if(url2 == null || url2.isEmpty()) url2 = null;

                byte type = in.readByte(); //informacja/warning
                NewsType kind = (type == 0) ? NewsType.info : NewsType.warning;

                //dodatkowe pola
                Serializer.skip(in, in.readUnsignedShort());

                items.add(
                        new FilterItem(newsId, validFrom, validTo, tags, title, text, url2, false, false, kind)
                );
            }
            return items;
        }
    }

    /**
     * Pobiera aktualne pozycje pojazdow dla wskazanych linii.
     */
    public final void fetchPositions(int cityId, HashSet<String> lines, int sessionId, f1_2 task)
    throws IOException, ServerException {
        Collator c = AppUtils.collator;
        
        //uzupelnij tablice linii
        StringBuilder sb = new StringBuilder();
        // Joins the requested line names with '|', e.g. {4, 12} gives "4|12" in set order, then
        // URL-encodes the result for the l parameter.
        for(String line : lines) {
        	if(sb.length() > 0) sb.append("|");
        	sb.append(line);
        }
        
        String lineStr = URLEncoder.encode(sb.toString(), "UTF-8");

        // u carries task.b, which this method sets to the last sequence it read, so an object
        // passed again sends the previous sequence.
        String url = apiBaseUrl + "/position?cid=" + cityId + "&l=" + lineStr + "&u=" + task.b + "&sid=" + sessionId;

        SegmentInputStream stream;
        try {
            // Uses a short 5000 ms timeout; interruptions and server errors are rethrown as
            // IOException.
            stream = new SegmentInputStream(httpGetWithMirrors(url, null, 5000, null, null));
        } catch (InterruptedException | ServerException exc) {
            throw new IOException(exc);
        }
        DataInputStream in = new DataInputStream(stream);

        int seq = in.readInt();

        // A negative sequence is an error code from the service, passed on in the exception's code
        // field.
        if(seq < 0) {
            ServerException e = new ServerException("Real time service error");
            e.code = seq;
            throw e;
        }

        // The SparseArray in task.c is kept only when the new sequence repeats the stored one or
        // follows it directly. With 41 stored, reading 42 keeps and updates it, while reading 44
        // or 40 replaces it with an empty one.
        if(task.c == null || seq - task.b > 1 || task.b > seq) {
            task.c = new SparseArray<>();
            AppLog.getInstance();
        }
        task.b = seq;
        task.a = in.readUnsignedByte();
        short lineCount = in.readShort();

        // Each line block is a UTF line name and an unsigned-short marker count, then for each
        // marker an int id and a flag byte.
        for(int i = 0; i < lineCount; i++) {
            String lineNum = in.readUTF();
            int bikesCount = in.readUnsignedShort();

            for(int j = 0; j < bikesCount; j++) {
                Marker bike = new Marker();
                bike.lineName = lineNum;
                bike.id = in.readInt();
                bike.generation = task.b;

                int flags = in.readByte();
                // Flag bit 0x02 removes the marker, and no further fields follow for it.
                if((flags & 0x02) != 0) {
                    ((SparseArray) task.c).remove(bike.id);
                }

                else {
                    bike.status = (short) in.readUnsignedByte();
                    // Status 255 means no position: the status becomes -1, and the nine bytes of
                    // position, heading, type, flags and speed are absent from the stream.
                    if(bike.status == 255) {
                        bike.status = -1;
                    } else {
                        bike.x = in.readShort();
                        bike.y = in.readShort();
                        bike.heading = in.readShort();
                        bike.type = in.readByte();
                        bike.flags = in.readByte();
                        // Speed is sent in units of ten, so a byte of 5 gives 50; readByte is
                        // signed, so bytes from 128 to 255 give negative values.
                        bike.speed = in.readByte() * 10;
                    }

                    bike.timestamp = in.readInt();
                    bike.lastUpdate = in.readInt();

                    //skip dodatkowe pola
                    Serializer.skip(in, in.readUnsignedByte());

                    ((SparseArray) task.c).put(bike.id, bike);
                }
            }
        }

        AppLog.getInstance();
    }
    
    /**
     * Fetches all of a user's line lists with command 20 and attaches to each city the ones whose
     * cityId matches. Each '|'-separated record has seven ';' fields: id, name, user, signature,
     * description, city id and sort order. A line is marked changed when the locally stored list
     * has the same id with a different signature; new ids stay unchanged.
     */
    public final void attachNotices(Context ctx, ArrayList<model.City> cities, int userId)
    throws DataException, ServerException, UnsupportedEncodingException {
        Hashtable params = new Hashtable();
        params.put("cmd", "20");
        params.put("userId", Integer.toString(userId));

        String str = sendCommand(params, false);

        ArrayList<LineDirection> lines = new ArrayList<>();
        for(String s : AppUtils.splitByChar(str, '|')) {
            s = s.trim();
            if(s.length() == 0) continue;
            ArrayList<String> line = AppUtils.splitByString(s, ";");
            LineDirection item = new LineDirection();
            item.lineId = Integer.parseInt(line.get(0));
            item.name = line.get(1);
            item.user = line.get(2);
            item.signature = line.get(3);
            item.description = line.get(4);
            item.cityId = Integer.parseInt(line.get(5));
            item.sortOrder = Integer.parseInt(line.get(6));
            lines.add(item);
        }

        Collections.sort(lines, new androidx.viewpager2.widget.ListComparator(20));

        //przypisz do miast
        for(model.City city : cities) {
            // Every city gets a list, empty when nothing matches, so lines is non-null after this
            // call.
            city.lines = new ArrayList();
            for(LineDirection line : lines) {
                if(line.cityId == city.id) city.lines.add(line);
            }
        }

        //czy nowe dane ulegly zmianie w stosunku do starych
        HashMap<Integer, LineDirection> oldLinesIds = new HashMap<>();
        ArrayList<LineDirection> oldLines = TimetableStore.loadLists(ctx);
        for(LineDirection line : oldLines) {
            oldLinesIds.put(line.lineId, line);
        }

        // The city lists hold these same objects, so the changed flags set here show through
        // city.lines.
        for(LineDirection line : lines) {
            LineDirection oldLine = oldLinesIds.get(line.lineId);
            if(oldLine != null && !oldLine.signature.equals(line.signature)) line.changed = true;
        }
    }
    
    /**
     * Sends a numbered command to COMMAND_URL, as a form POST or as GET query parameters. After
     * checkResponse accepts the reply, it is returned without its two-character status prefix; an
     * interruption returns null.
     */
    public final String sendCommand(Hashtable params, boolean post)
    throws DataException, ServerException, UnsupportedEncodingException {
        byte[] response;

        try {
            if(post) {
                response = postCommand(COMMAND_URL, params, null);
            } else { //get
                response = httpGetWithParams(COMMAND_URL, params, timeoutMs).toByteArray(-1);
            }
        } catch(IOException e) {
            throw new DataException(AppUtils.getLocalizedString(new Object[0], R.string.internetConnectionError), e);
        } catch (InterruptedException e) {
            c6_2.m(e);
            return null;
        }

        checkResponse(response);
        return new String(response, "UTF-8").substring(2);
    }
    
    /**
     * Appends the params as a query string, e.g. {cmd=17, devId=x} becomes
     * url?cmd=17&devId=x&appVersion=... in Hashtable iteration order. The auth token goes into a
     * request header instead of the URL.
     */
    public final ChunkedByteBuffer httpGetWithParams(String url, Hashtable params, Integer timeout)
    throws IOException, InterruptedException, ServerException {
        int sep = 0;
        StringBuilder buff = new StringBuilder(url);

        // This adds appVersion to the caller's own table, so it is still there if the table is
        // reused.
        params.put("appVersion", "2.27.803");

        for(Object e : params.entrySet()) {
            Map.Entry me = (Map.Entry) e;
            if(me.getValue() == null) continue;
            if(me.getKey().equals("Mmpk-Auth-Token")) continue;

            if(sep++ == 0) buff.append('?');
            else buff.append('&');
            buff.append(me.getKey());
            buff.append('=');
            // Only values are URL-encoded; keys are appended as they are.
            buff.append(URLEncoder.encode((String) me.getValue(), "UTF-8"));
        }

        Map<String, String> headers = null;
        if(params.containsKey("Mmpk-Auth-Token")) {
            headers = new HashMap<>();
            headers.put("Mmpk-Auth-Token", (String) params.get("Mmpk-Auth-Token"));
        }

        return httpGetWithMirrors(buff.toString(), null, timeout, null, headers);
    }

    /**
     * On an IOException, looks for a mirror key inside the URL, swaps it for the next host, waits
     * one second and recurses, so one call can walk the whole chain, from the primary host through
     * each mirror to the fifth. A URL that matches no key, or a failure on the last host, rethrows
     * the original exception.
     */
    public final ChunkedByteBuffer httpGetWithMirrors(String url, IntListener iterator, Integer timeout, GroupedCityAdapter meta, Map headers)
    throws IOException, InterruptedException, ServerException {
        try {
            return httpGet(url, iterator, timeout, meta, headers);
        } catch (IOException exc) {
            for(Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) mirrorUrls.entrySet()) {
                if(url.contains(entry.getKey())) {
                    String mirror = entry.getValue();
                    AppLog.getInstance().logInfo("Zmieniono adres na: " + mirror, false);

                    // A static base is switched only when it equals the matched key, which depends
                    // on which key the map's iteration order reaches first; the API and file hosts
                    // can therefore end up on different mirrors.
                    if(apiBaseUrl.equals(entry.getKey())) {
                        apiBaseUrl = mirror;
                    } else if(baseUrl.equals(entry.getKey())) {
                        baseUrl = mirror;
                    }

                    Thread.sleep(1000);
                    return httpGetWithMirrors(url.replace(entry.getKey(), mirror), iterator, timeout, meta, headers);
                }
            }

            throw exc;
        }
    }
    
    /**
     * Wraps a response body in a stream with a 30 000 ms timeout; interruption and server errors
     * become IOException.
     */
    public final SegmentInputStream openStream(String url) throws IOException {
        try {
            return new SegmentInputStream(
                    httpGetWithMirrors(url, null, 30000, null, null)
            );
        }  catch (InterruptedException | ServerException ite) {
            throw new IOException(ite);
        }
    }
    
    /**
     * @param timeout null dla domyslnego
     */
    public static ChunkedByteBuffer httpGet(
            String url,
            IntListener iterator,
            Integer timeout,
            GroupedCityAdapter meta,
            Map headers
    ) throws IOException, ServerException {
        // Performs one GET with no mirror fallback. A 304 returns null, 500 and 503 throw the
        // localized server error, and 404 throws the no-file error. On 200 a non-empty
        // Last-Modified header is written back into meta for the caller to store; other codes are
        // logged, and the body is still read.
        d2_2 rt = new d2_2();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // A null timeout leaves the connection's own defaults.
            if(timeout != null) {
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
            }

            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", "mobileMPK 2.27.803");
            conn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,**/*//*;q=0.8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            
            if(headers != null) {
            	for(Object e : headers.entrySet()) {
            		Map.Entry me = (Map.Entry) e;
            		conn.setRequestProperty((String) me.getKey(), (String) me.getValue());
            	}
            }

            // Sent only when a timestamp is stored, which makes the request conditional.
            if(meta != null && meta.lastModified != null) {
                conn.setRequestProperty("If-Modified-Since", meta.lastModified);
            }

            int responseCode = conn.getResponseCode();

            if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                return null;
            }

            if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR || responseCode == 503) {
                throw new ServerException(AppUtils.getLocalizedString(new Object[0], R.string.serverConnectionError));
            }

            if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                throw new ServerException(AppUtils.getLocalizedString(new Object[0], R.string.noFileFound));
            }

            if (responseCode == HttpURLConnection.HTTP_OK) {
                //aktualizuj meta (czas modyfikacji)
                if (meta != null) {
                    try {
                        String newTs = conn.getHeaderField("Last-Modified");
                        if (newTs != null && newTs.length() > 0) {
                            meta.lastModified = newTs;
                        }
                    } catch (Throwable t) {
                        AppLog.getInstance().logWarningThrowable(t);
                    }
                }
            } else {
                AppLog.getInstance().logWarning("Status odpowiedzi [" + url + "] - " + responseCode);
            }

            InputStream in = conn.getInputStream();

            ChunkedByteBuffer response = new ChunkedByteBuffer();
            byte[] buff = new byte[1024];
            int read;
            while((read = in.read(buff)) != -1) {
                // The listener gets each chunk's byte count, at most 1024, for progress.
                if(iterator != null) iterator.onValue(read);
                response.write(buff, 0, read);
            }

            return response;
        } finally {
            AppLog.getInstance();
            rt.a();
            // The connection is disconnected on every exit, including the null return and the
            // thrown errors.
            conn.disconnect();
        }
    }
    
    /**
     * Sends a command as a POST. Without data it is a URL-encoded form, and a reply other than 200
     * throws ServerException with the status code. With data it is a multipart request in which
     * each param becomes a form field and data is sent as a PNG file part named "data".
     */
    public static byte[] postCommand(String url, Hashtable params, byte[] data) throws IOException, ServerException {
        // Changes the caller's table as httpGetWithParams does.
        params.put("appVersion", "2.27.803");

        if(data == null) {
            d2_2 rt = new d2_2();
            StringBuilder sb = new StringBuilder();

            for(Object e : params.entrySet()) {
                Map.Entry me = (Map.Entry) e;
                // The token never enters the body; it is sent as a request header.
                if(me.getKey().equals("Mmpk-Auth-Token")) continue;
                if(sb.length() > 0) sb.append('&');
                sb.append(URLEncoder.encode((String) me.getKey(), "UTF-8"));
                sb.append('=');
                // String.valueOf lets non-string values through, unlike the GET path, which casts
                // them to String.
                sb.append(URLEncoder.encode(String.valueOf(me.getValue()), "UTF-8"));
            }

            byte[] postParams = sb.toString().getBytes("UTF-8");

            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            byte[] output;
            try {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("User-Agent", "mobileMPK 2.27.803");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                conn.setRequestProperty("Content-Length", String.valueOf(postParams.length));
                conn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,**/*//*;q=0.8");

                if (params.get("Mmpk-Auth-Token") != null) {
                    conn.setRequestProperty("Mmpk-Auth-Token", (String) params.get("Mmpk-Auth-Token"));
                }

                OutputStream out = conn.getOutputStream();
                out.write(postParams);

                int responseCode = conn.getResponseCode();
                if (responseCode == 200) {
                    InputStream in = conn.getInputStream();
                    output = AppUtils.readStream(in);
                    in.close();
                } else {
                    throw new ServerException("Error code " + responseCode);
                }
            } finally {
                AppLog.getInstance();
                rt.a();
                conn.disconnect();
            }

            return output;
        }

        //wysylanie obrazu
        String cmd = (String) params.get("cmd");

        final String CRLF = "\r\n";
        // The boundary separates the parts, so it must not occur inside any field value or the
        // image bytes.
        final String boundary = "----------V2ymHFg03ehbqgZCaKO6jy";
        StringBuilder postData = new StringBuilder();
        postData.append("--" + boundary + CRLF);

        for (Object e : params.entrySet()) {
            Map.Entry me = (Map.Entry) e;

            String key = (String) me.getKey();
            String value = (String) me.getValue();
            if(key.equals("Mmpk-Auth-Token")) continue;

            postData.append("Content-Disposition: form-data; name=\""+ key+"\""+CRLF +CRLF);
            postData.append(value+CRLF);
            postData.append("--" + boundary + CRLF);
        }

        postData.append("Content-Disposition: form-data; name=\"data\"; filename=\"file\""+CRLF);
        postData.append("Content-Type: image/png"+CRLF+CRLF);

        //krok: string post body
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        baos.write(postData.toString().getBytes("UTF-8"));

        //krok: plik
        baos.write(data);

        postData = new StringBuilder();
        // The closing delimiter adds "--" after the boundary, which ends the multipart body.
        postData.append(CRLF + "--" + boundary + "--" + CRLF);
        baos.write(postData.toString().getBytes("UTF-8"));

        byte[] finalData = baos.toByteArray();
        baos.close();

        // Connection info
        URL connectURL = new URL(url);

        long start = Calendar.getInstance().getTimeInMillis();

        HttpURLConnection conn = (HttpURLConnection) connectURL.openConnection();

        // Allow Inputs & Outputs
        conn.setConnectTimeout(20000);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);

        // Enable POST method
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setRequestProperty("Content-Type", "multipart/form-data; charset=\"utf-8\"; boundary="+boundary);

        if(params.containsKey("Mmpk-Auth-Token")) {
            conn.setRequestProperty("Mmpk-Auth-Token", (String) params.get("Mmpk-Auth-Token"));
        }

        DataInputStream in = null;

        // Read I/O
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            OutputStream out = conn.getOutputStream();

            out.write(finalData);
            out.flush();
            out.close();

            in = new DataInputStream(conn.getInputStream());

            // The reply is read in 50 KB chunks and collected whole in memory.
            byte buff[] = new byte[50 * 1024];
            int read;
            while((read = in.read(buff)) != -1) {
                bout.write(buff, 0, read);
            }
            bout.flush();
            byte str[] = bout.toByteArray();

            return str;
        } finally {
            if(in != null) in.close();
            String.format("Wywolano komende: %s (%.3f s)", cmd, (float) (Calendar.getInstance().getTimeInMillis() - start) / 1000);
        }
    }
    
    /** The reply of a command without its "OK" prefix; any other reply throws as in checkResponse. */
    public static byte[] readResponse(byte[] data) throws DataException, ServerException, UnsupportedEncodingException {
        checkResponse(data);
        // A reply of exactly "OK" gives an empty array.
        byte[] body = new byte[data.length - 2];
        System.arraycopy(data, 2, body, 0, body.length);
        return body;
    }

    /**
     * Real-time departures of the watched stops into state. No real-time feed is served, so the
     * service always answers as unavailable.
     */
    public final void fetchDepartures(String address, Collection stops, Object options, f1_2 state) throws ServerException, IOException {
        // Code -1 follows the negative codes that fetchPositions puts in the same exception field.
        ServerException e = new ServerException("Real-time service unavailable");
        e.code = -1;
        throw e;
    }

    /** downloadTo for a cancellable task: an interrupted thread stops before the download. */
    public static void downloadToFile(File file, String url) throws IOException, InterruptedException {
        // Thread.interrupted clears the flag it tests, so the thrown exception is the only
        // remaining sign of the interrupt.
        if (Thread.interrupted())
            throw new InterruptedException();
        downloadTo(file, url);
    }

    /**
     * Streams a GET body straight into file, with no timeout and no mirror fallback. A 404 throws
     * FileNotFoundException and any other non-200 code throws IOException, both with the URL in
     * the message.
     */
    public static void downloadTo(File file, String url) throws IOException {
        d2_2 rt = new d2_2();
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-Agent", "mobileMPK 2.27.803");
            conn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,**/*//*;q=0.8");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            int responseCode = conn.getResponseCode();

            if(responseCode == HttpURLConnection.HTTP_OK) {
                // Both streams close even when copying fails.
                try (InputStream in = conn.getInputStream();
                     BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {

                    byte[] buff = new byte[1024];
                    int read;
                    while ((read = in.read(buff)) != -1) {
                        out.write(buff, 0, read);
                    }
                }

            } else {
                if(responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                    throw new FileNotFoundException("File not found " + responseCode + " - " + url);
                } else {
                    throw new IOException("HTTP request error " + responseCode + " - " + url);
                }
            }
        } finally {
            AppLog.getInstance();
            rt.a();
            conn.disconnect();
        }
    }

    /**
     * Posts a message and a device id as a form to the error endpoint, on whichever API host is
     * current after any mirror switch.
     */
    public static void reportError(String msg, String devId) throws IOException, ServerException {
        Hashtable params = new Hashtable();
        params.put("message", msg);
        params.put("devId", devId);
        postCommand(apiBaseUrl + "/appError", params, null);
    }
    
    /**
     * fileName is appended right after "/ad", so it needs its own leading slash: "/b.png" gives
     * .../app_data_android/ad/b.png.
     */
    public static void downloadAdFile(File ad, String fileName) throws IOException {
        downloadTo(ad, baseUrl + "/app_data_android/ad" + fileName);
    }

    /**
     * Weryfikuje calosc przekazanego ciagu bajtow.
     * @throws DataException Jesli MD5 jest niepoprawny.
     */
    public static void verifyMd5(ChunkedByteBuffer data) throws DataException, ServerException, IOException {
        // Only the leading bytes are needed to read the status and the 32-character hex MD5 that
        // follows it.
        byte[] header = data.toByteArray(3000);
        checkResponse(header); //czy komenda nie przyszła z błędem (zawsze jako 1. oba bajty)
        
        String dataMd5 = new String(header, 2, 32, "UTF-8");
        
        SegmentInputStream in = new SegmentInputStream(data);
        // Hashing starts after the 34-byte header, so the digest covers only the payload.
        Serializer.skip(in, 2 + 32); //pomin komende i MD5

        in.remaining = in.position; //wykonaj weryfikacje

        MessageDigest md;
        try {
        	md = MessageDigest.getInstance("MD5");
        }  catch (NoSuchAlgorithmException nsae) {
            UtilFunctions.throwState(nsae.getMessage());
            return;
        }

        byte[] buff = new byte[1024];
        int read;
        try {
            while((read = in.read(buff, 0, buff.length)) != -1) {
                md.update(buff, 0, read);
            }
            in.close();
        } catch(IOException crap) {
            c6_2.m(crap);
            return;
        }

        // The comparison is exact, so the server's hex digest must use the same letter case as
        // HexUtils.toHex.
        if(!dataMd5.equals(HexUtils.toHex(md.digest()))) {
        	throw new DataException(AppUtils.getLocalizedString(new Object[0], R.string.md5error));
        }
    }
    
    /**
     * Usuwa z bloku danych 34 bajty na poczatku (2 of kod + 32 of md5) i wykonuje walidacje odpow. i sumy kontrolnej.
     * @return pozostale dane bez naglowka
     * @throws DataException Jesli MD5 jest niepoprawny.
     */
    public static byte[] stripChecksum(byte[] data)
    throws DataException, ServerException, UnsupportedEncodingException {
        checkResponse(data); //czy komenda nie przyszła z błędem (zawsze jako 1. oba bajty)
        
        // Example: a 1034-byte reply yields a 1000-byte payload; a reply shorter than 34 bytes
        // throws an index exception here, before any hashing.
        String dataMd5 = new String(data, 2, 32, "UTF-8");
        byte[] trueData = new byte[data.length - 34];
        System.arraycopy(data, 34, trueData, 0, trueData.length);

        //MD5
        MessageDigest md;
        try {
        	md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException nsae) {
            UtilFunctions.throwState(nsae.getMessage());
            return null;
        }

        md.update(trueData);
        if(!dataMd5.equals(HexUtils.toHex(md.digest()))) {
        	throw new DataException(AppUtils.getLocalizedString(new Object[0], R.string.md5error));
        }
        
        return trueData;
    }
    
    /**
     * Rzuca wyjatek z komunikatem bledu, jesli odpowiedz nie zaczyna sie od przedrostka "OK".
     */
	public static void checkResponse(byte[] data) throws DataException, ServerException, UnsupportedEncodingException {
		// A reply too short to hold a status is handed to UtilFunctions.throwIoChecked; the return
		// runs only if that call returns.
		if(data == null || data.length < 2) {
            UtilFunctions.throwIoChecked("Internet connection error");
            return;
        }

        String flag;
        try {
            flag = new String(data, 0, 2, "UTF-8");
        } catch(UnsupportedEncodingException crap) {
            return;
        }

        if("OK".equals(flag)) {
            return;
        }

        //jesli MS rzuc wiadomosc z serwera
        if("MS".equals(flag)) {
			//remove "MS"
			throw new DataException(new String(data, "UTF-8").substring(2));
        }
  
        // Any other reply is matched case-insensitively against known error page texts.
        String str;
		try {
			str = new String(data, "UTF-8").toLowerCase();
		} catch (UnsupportedEncodingException e) {
			return;
		}

        if(str.contains("503 service unavailable") || str.contains("500 internal error")) {
        	throw new DataException(AppUtils.getLocalizedString(new Object[0], R.string.serverConnectionError));
        }

        // An HTML page in place of a command reply is reported to the log and raised as the
        // registration error.
        if(str.contains("<html")) {
            AppLog.getInstance().reportError(str);
            throw new DataException(AppUtils.getLocalizedString(new Object[0], R.string.internetRegistrationError));
        }

        // An unrecognized reply keeps its full text, which lets login and fetchUserId tell short
        // messages from long pages by length.
        throw new ServerException(new String(data, "UTF-8"));
    }

}
