/*
 * Holds one city's id, name and flag, and keeps a static map of all cities keyed by id. loadCities
 * fills the map once from a built-in definition string and then from the string saved under
 * CFG_CITY_DEFINITIONS. Both sources pass through parseCities. findCity reads from that map.
 * saveCities writes the whole map back in the same "id,name,flag" records joined by ";" that
 * parseCities reads. Every static method is synchronized on the class, so the shared map is built
 * and changed under one lock.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import prefs.AppPreferences;

import java.util.HashMap;
import java.util.Iterator;

public final class City {
    /**
     * Keyed by the boxed int city id. It stays null until loadCities runs, so parseCities and
     * saveCities must run only after it.
     */
    public static HashMap cities;
    public final int cityId;
    public String name;
    /**
     * True only when the record's third field is exactly "1"; a record without a third field gives
     * false.
     */
    public boolean flagged;
    /** Characters typed before addresses are looked up. */
    public int searchSource = 3;

    public City(int id, String name, boolean flagged) {
        this.name = name;
        this.cityId = id;
        this.flagged = flagged;
    }

    /**
     * Returns null when the id is in neither the loaded map nor the built-in list. Re-parsing puts
     * every built-in record again, so an entry loaded from preferences under a built-in id is
     * replaced by the built-in values.
     */
    public static synchronized City findCity(Context context, int id) {
        loadCities(context);

        var city = (City) cities.get(id);
        if (city == null) {
            AppLog.getInstance().reportError("Brak definicji miasta id: " + id);
            parseCities("1,Kraków,0;2,Warszawa,0;3,Białystok,0;4,Łódź,0;5,Wrocław,0;6,Gdańsk,0;7,Bydgoszcz,0;8,Szczecin,0;9,Metropolia GZM,0;10,Poznań,0;11,Lublin,0;12,Radom,0;13,Kielce,0;14,Rzeszów,0;15,Gdynia,0;16,Olkusz,0;17,Wejherowo,0;18,Trójmiasto,0;19,Częstochowa,0;21,Nord Express,0;23,Chełm,0;24,Toruń,0;25,Konin,0;26,Gniezno,0;27,Głogów,0;28,Leszno,0;29,Bełchatów,0;30,Biała Podlaska,0;31,Ełk,0;32,Elbląg,0;33,Olsztyn,0;34,Mrągowo,1;35,Chrzanów,0;36,Piotrków,0;37,Tarnów,0;38,Bielsko-Biała,0;39,Płock,0;40,Tychy,0;41,Lubin,0;42,Racibórz,0;43,Opole,0;44,Rybnik,0;45,Siedlce,0;46,Wałbrzych,0;47,Malbork,0;48,Bolesławiec,0;49,Piła,0;50,Mińsk Mazowiecki,1;51,Grudziądz,0;52,Koszalin,0;53,Starogard Gdański,0;54,London,0;55,Chicago,0;56,Chicago Pace,0;57,New York,0;58,Los Angeles,0;59,Starachowice,0;60,Wisznia Mała,1");
            city = (City) cities.get(id);
        }

        return city;
    }

    /**
     * The parse runs once per process, because later calls see a non-null map. Saved records are
     * parsed after the built-in ones, so a saved record with id 2 replaces the built-in city 2,
     * and unknown ids are added.
     */
    public static synchronized void loadCities(Context context) {
        if (cities != null) {
            return;
        }

        cities = new HashMap();

        parseCities("1,Kraków,0;2,Warszawa,0;3,Białystok,0;4,Łódź,0;5,Wrocław,0;6,Gdańsk,0;7,Bydgoszcz,0;8,Szczecin,0;9,Metropolia GZM,0;10,Poznań,0;11,Lublin,0;12,Radom,0;13,Kielce,0;14,Rzeszów,0;15,Gdynia,0;16,Olkusz,0;17,Wejherowo,0;18,Trójmiasto,0;19,Częstochowa,0;21,Nord Express,0;23,Chełm,0;24,Toruń,0;25,Konin,0;26,Gniezno,0;27,Głogów,0;28,Leszno,0;29,Bełchatów,0;30,Biała Podlaska,0;31,Ełk,0;32,Elbląg,0;33,Olsztyn,0;34,Mrągowo,1;35,Chrzanów,0;36,Piotrków,0;37,Tarnów,0;38,Bielsko-Biała,0;39,Płock,0;40,Tychy,0;41,Lubin,0;42,Racibórz,0;43,Opole,0;44,Rybnik,0;45,Siedlce,0;46,Wałbrzych,0;47,Malbork,0;48,Bolesławiec,0;49,Piła,0;50,Mińsk Mazowiecki,1;51,Grudziądz,0;52,Koszalin,0;53,Starogard Gdański,0;54,London,0;55,Chicago,0;56,Chicago Pace,0;57,New York,0;58,Los Angeles,0;59,Starachowice,0;60,Wisznia Mała,1");

        String string = AppPreferences.getPreferences(context).getString("CFG_CITY_DEFINITIONS", null);

        if (string != null) {
            parseCities(string);
        }
    }

    /**
     * Each record is id,name[,flag]. For "2,Warszawa,0" this stores id 2, name Warszawa and flag
     * false. Blank records, such as one after a trailing semicolon, are skipped. A non-numeric id
     * or a record without a comma throws, and any records parsed before it stay in the map.
     */
    public static synchronized void parseCities(String str) {
        var elements = str.split(";");

        for (String data : elements) {

            if (data.trim().length() == 0) {
                continue;
            }

            var dane = data.split(",");
            int cityId = Integer.parseInt(dane[0]);
            String cityName = dane[1];
            boolean requireLocation = dane.length > 2 && "1".equals(dane[2]);

            City loadedCity = new City(cityId, cityName, requireLocation);
            cities.put(cityId, loadedCity);
        }
    }

    /**
     * Writes every city in HashMap iteration order, with the flag as 1 or 0. A name must contain
     * no comma or semicolon for the string to read back into the same city.
     */
    public static synchronized void saveCities(Context context) {
        StringBuilder sb = new StringBuilder();
        Iterator iterator = cities.values().iterator();
        while (iterator.hasNext()) {
            var city = (City) iterator.next();
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(city.cityId);
            sb.append(',');
            sb.append(city.name);
            sb.append(',');
            sb.append(city.flagged ? '1' : '0');
        }
        SharedPreferences.Editor editor = AppPreferences.getPreferences(context).edit();
        editor.putString("CFG_CITY_DEFINITIONS", sb.toString());
        editor.apply();
    }

    /**
     * Only cityId counts, so two cities with the same id but different names or flags are equal.
     * hashCode returns the id to stay consistent with this.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof City)) {
            return false;
        }
        return ((City) obj).cityId == this.cityId;
    }

    @Override
    public final int hashCode() {
        return this.cityId;
    }

    /**
     * Returns only the name, so string conversion of a City shows just its name.
     */
    @Override
    public final String toString() {
        return this.name;
    }
}
