/*
 * Loads one city's timetable data from its directory and serves it on demand. The constructor
 * reads line names and flags from NR.dat3, builds a sorted map of ClassDef entries from the name
 * tree in CSCH.dat, and adds headers of user schedules found in usr. It then builds the route
 * helpers from the result. Per-direction schedules, segments, bookmarks, the header and the
 * schedule name list are read lazily and cached in fields. Static helpers find the data root from
 * preferences, list numeric city directories and parse header and list files, logging per-entry
 * failures instead of stopping.
 */
package app.loader;

import ads.AdsSettings;

import android.content.Context;

import androidx.compose.runtime.f1_2;

import com.google.android.gms.internal.ads.StopCoordinates;

import app.util.AppLog;
import app.util.AppUtils;
import app.util.City;
import app.util.IoWrapException;
import app.util.RouteException;
import app.util.UtilFunctions;

import app.telemetry.MultiServiceAdapter;

import app.transit.TransitHelper;

import app.settings.MultiWrapper;

import app.loader2.LoaderDialogHolder;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import pl.solroren.mobilempk.R;

import serial.Serializer;

import model.CityEntry;
import model.LineDirection;

import model.ClassDef;
import model.DataSource;
import model.Direction;

import prefs.AppPreferences;

public final class TimetableStore
{
   /**
    * City directory that the data files here are read from.
    */
   public final File dataDir;
   /**
    * Passed only to the StopCoordinates route cache.
    */
   public final File backupDir;
   public final File usrDir;
   /**
    * When false, listScheduleNames ignores usrDir and reports no user schedules.
    */
   public final boolean external;
   public final City city;
   public final DataSource dataSource;
   public final MultiServiceAdapter decoder;
   public final TransitHelper storage;
   /**
    * null until getBookmarks succeeds once; then cached for the life of the store.
    */
   public List bookmarks;
   public List scheduleNames;
   /**
    * Name to ClassDef map ordered by the ListComparator, holding CSCH.dat entries and user
    * schedules.
    */
   public final TreeMap timeTables;
   public final LoaderDialogHolder config;
   public final StopCoordinates routeCache;
   public final AdsSettings cityRouter;

   @SuppressWarnings({ "unchecked", "rawtypes" })
   public TimetableStore(File dirFile, File backupDir, City city, LoaderDialogHolder info, boolean isBackup)
   {
      // Every throwable in the constructor is rethrown unchanged by sneakyThrow at the end, so
      // checked I/O errors reach the caller without a throws clause.
      try
      {
         this.dataDir = dirFile;
         this.backupDir = backupDir;
         this.external = isBackup;
         this.city = city;
         this.config = info;
         this.usrDir = new File(dirFile, "usr");

         DataSource dataSource = new DataSource();
         // These empty containers are replaced or filled once NR.dat3 has been read.
         dataSource.indexMap = new HashMap();
         dataSource.entries = new ArrayList();
         f1_2 buffer = new f1_2();
         buffer.b = 100;
         buffer.c = new byte[100];
         dataSource.buffer = buffer;

         // NR.dat3 holds an int count followed by count pairs of a UTF string and a boolean; a
         // negative count fails at array allocation.
         DataInputStream in = AppUtils.openDataInput(new File(dirFile, "NR.dat3"));
         try
         {
            final int count = in.readInt();
            dataSource.names = new String[count];
            dataSource.flags = new byte[count];
            dataSource.indexMap = new HashMap(count * 2);
            for (int i = 0; i < count; i++)
            {
               String lineNo = in.readUTF();
               dataSource.names[i] = lineNo;
               dataSource.flags[i] = (byte) (in.readBoolean() ? 1 : 0);
               // indexMap maps each name to its position in names and flags; with duplicate names
               // the later position wins.
               dataSource.indexMap.put(lineNo, i);
            }
         }
         finally
         {
            in.close();
         }
         this.dataSource = dataSource;
         this.decoder = new MultiServiceAdapter(26, false);
         this.decoder.target = this.dataSource;
         try
         {
            DataInputStream timeTableIn = AppUtils.openDataInput(new File(dirFile, "CSCH.dat"));
            androidx.viewpager2.widget.ListComparator comparator = new androidx.viewpager2.widget.ListComparator(11);
            this.timeTables = new TreeMap(comparator);
            MultiServiceAdapter decoder = this.decoder;
            List classes = null;

            try
            {
               try
               {
                  // The first byte of CSCH.dat is the format version and selects the reader for
                  // the rest of the file.
                  int fileVersion = timeTableIn.readUnsignedByte();
                  classes = decoder.createFileReader(fileVersion).readNameTree(timeTableIn);
               }
               catch (RuntimeException e) {
                  // Runtime and I/O failures are both logged, and the localized read-error message
                  // is passed to UtilFunctions.throwIoChecked.
                  AppLog.getInstance().logThrowable(e);

                  String errorMsg = AppUtils.getLocalizedString(new Object[0], R.string.readError);
                  UtilFunctions.throwIoChecked(errorMsg);
               }
               catch (IOException e) {

                  AppLog.getInstance().logThrowable(e);

                  String errorMsg = AppUtils.getLocalizedString(new Object[0], R.string.readError);
                  UtilFunctions.throwIoChecked(errorMsg);
               }
            }
            finally
            {
               // The stream is closed whether or not parsing succeeded.
               timeTableIn.close();
            }
            for (final Iterator iterator = classes.iterator(); iterator.hasNext();) {
               ClassDef classDef = (ClassDef) iterator.next();
               // order is the size before insertion plus one, so entries are numbered 1, 2, 3 in
               // file order; a repeated name replaces the old entry and takes the next number,
               // e.g. A, B, A leaves B 2 and A 3.
               classDef.order = timeTables.size() + 1;
               timeTables.put(classDef.name, classDef);
            }
         }
         catch (FileNotFoundException e)
         {
            // Only a missing CSCH.dat is wrapped in IoWrapException; a missing NR.dat3 propagates
            // unchanged.
            throw new IoWrapException(e);
         }

         // Names come from listScheduleNames, which is empty unless external is set and usr
         // exists.
         List lists = this.listScheduleNames();
         if (!lists.isEmpty())
         {
            Iterator iterator = lists.iterator();
            while (iterator.hasNext())
            {
               String scheduleName = (String) iterator.next();
               ClassDef localClassDef;
               // Reading holds the store's lock, the same one that loadTimeTable and the other
               // synchronized methods use.
               synchronized (this) {
                  localClassDef = new ClassDef((byte) 1);
                  try
                  {
                     localClassDef.name = scheduleName;
                     // For a listed name getScheduleFile picks usr/name.sch; its first call also
                     // resolves schemaVersion from the header files.
                     DataInputStream scheduleIn = AppUtils.openDataInput(this.getScheduleFile(scheduleName));
                     try
                     {
                        MultiServiceAdapter accessWithTrace = this.decoder;
                        int fileVersion = scheduleIn.readUnsignedByte();

                        try
                        {
                           // Only the line header is read here; direction times are filled later
                           // by loadTimeTable.
                           accessWithTrace.createFileReader(fileVersion).readLineHeader(scheduleIn, localClassDef);
                        }
                        catch (RuntimeException e) {
                           AppLog.getInstance().logThrowable(e);

                           final String errorMsg = AppUtils.getLocalizedString(new Object[0], R.string.readError);
                           UtilFunctions.throwIoChecked(errorMsg);
                        }
                        catch (IOException e) {
                           AppLog.getInstance().logThrowable(e);

                           final String errorMsg = AppUtils.getLocalizedString(new Object[0], R.string.readError);
                           UtilFunctions.throwIoChecked(errorMsg);
                        }
                     }
                     finally
                     {
                        scheduleIn.close();
                     }
                  }
                  catch (FileNotFoundException e) {
                     // A missing user schedule file stops construction with a RouteException
                     // naming it.
                     String message = "No time tables: " + scheduleName;
                     RouteException ex = new RouteException(message);

                     throw ex;
                  }
               }
               localClassDef.loaded = true;
               localClassDef.order = this.timeTables.size() + 1;
               // A user schedule with the same name as a CSCH.dat entry replaces that entry.
               this.timeTables.put(localClassDef.name, localClassDef);
            }
         }
         // The route helpers are built after all entries have been added, from the map's values.
         this.routeCache = new StopCoordinates(dirFile, backupDir,
                 this.dataSource, timeTables.values());
         this.cityRouter = new AdsSettings(this.routeCache, timeTables.values(),
                 this.dataSource.names.length);
         TransitHelper cityStorage = new TransitHelper(18, false);
         cityStorage.first = dirFile;
         this.storage = cityStorage;
      }
      catch (Throwable t)
      {
         throw sneakyThrow(t);
      }
   }

   public static File cityDir(Context context, int city)
   {
      final File rootDir = getRootDir(context);
      // The city directory is named by its decimal id under the data root, e.g. id 12 gives
      // root/12.
      return new File(rootDir, Integer.toString(city));
   }



   public static CityEntry readHeader(File dirFile, City city)
   {
      // Fields not set below keep the defaults of a new CityEntry.
      CityEntry result = new CityEntry();

      result.city = city;
      try
      {
         String dbInfo = AppUtils.readText(new File(dirFile, "DBI.dat"));

         // DBI.dat is one semicolon-separated line; field 1 is the database version.
         result.dbVersion = Integer.parseInt(dbInfo.split(";")[1]);
         // The first field is the timetable id, sent to the server as sid.
         result.id = Integer.parseInt(dbInfo.split(";")[0].trim());

         try
         {
            String schVer = AppUtils.readText(new File(dirFile, "schVer.txt3"));
            // schVer.txt3 is space-separated: fields 0 and 1 form fullVersion, and field 1 alone
            // is shortVersion.
            String[] version = schVer.split(" ");
            result.shortVersion = version[1];
            result.fullVersion = version[0] + " " + version[1];

            // Field 2 is read as the schema version only when there are at least four fields, so a
            // three-field file still gives 6.
            if (version.length > 3)
            {
               final int schemaVersion = Integer.parseInt(version[2]);
               result.schemaVersion = schemaVersion;
               "P".equals(version[3]);
            }
            else
            {
               final int schemaVersion = 6;
               result.schemaVersion = schemaVersion;
            }
            if (version.length > 4)
            {
               // Underscores in field 4 become spaces; with fewer than five fields a fixed default
               // country is used.
               String nation = version[4].replaceAll("_", " ");
               result.country = nation;
            }
            else
            {
               String defaultCountry = "Polska";

               result.country = defaultCountry;
            }

            if (version.length > 5)
            {
               String serviceCode = version[5];
               // Field 5 equal to R marks a regional timetable. Example: "a b 7 P Some_Land R"
               // gives schema 7, country "Some Land" and regional true.
               boolean isRegional = "R".equals(serviceCode);
               result.regional = isRegional;
               return result;
            }
         }
         catch (FileNotFoundException ex)
         {
            int schemaVersion = 6;
            // Without schVer.txt3 the schema version is 6 and the missing file is reported,
            // leaving the version and country fields unset.
            result.schemaVersion = schemaVersion;

            AppLog log = AppLog.getInstance();
            String reportMsg = "Brak pliku schVer.txt3";

            log.reportError(reportMsg);
         }
      }
      catch (IOException e)
      {
         // Any other I/O failure, such as a missing DBI.dat, is wrapped and rethrown unchecked.
         throw sneakyThrow(new IoWrapException(e));
      }
      return result;
   }

   public static File getRootDir(Context context)
   {
      final File dataStore = getDataStore(context);
      // The root is a fixed subdirectory of the chosen data store.
      return new File(dataStore, "mobilempk");
   }

   public static ArrayList listCityDirs(Context instance)
   {
      final File rootDir = getRootDir(instance);
      final boolean isEmpty = !rootDir.exists();
      if (isEmpty)
      {
         final ArrayList emptyResult = new ArrayList();
         return emptyResult;
      }
      final ArrayList cities = new ArrayList();
      final Collator collator = AppUtils.collator;
      // The result follows listFiles order, which File leaves unspecified.
      File[] cityDirs = rootDir.listFiles();
      // listFiles returns null when the directory cannot be read, which is treated as empty.
      if (cityDirs == null)
         cityDirs = new File[0];
      for (final File entry : cityDirs)
      {
         try
         {
            // Only non-file entries with numeric names count; ids that City.findCity does not
            // resolve are left out.
            boolean isDirectory = !entry.isFile();
            if (isDirectory)
            {
               final String dirName = entry.getName();
               boolean isNumericDir = AppUtils.isNumeric(dirName);
               City city;
               if (isNumericDir)
               {
                  final String dirName2 = entry.getName();
                  final int cityId = Integer.parseInt(dirName2);

                  city = City.findCity(instance, cityId);
               }
               else
                  city = null;
               if (city != null)
                  cities.add(city);
            }
         }
         catch (Throwable t)
         {
            // A failing entry is logged, and the scan moves on to the next one.
            AppLog.getInstance().logThrowable(entry.getAbsolutePath(), t, true);
         }
      }

      return cities;
   }

   public static java.util.ArrayList loadAllCities(Context context)
   {
      final ArrayList result = new ArrayList();

      final List cities = listCityDirs(context);
      for (final Iterator iter = cities.iterator(); iter.hasNext();)
      {
         final City city = (City) iter.next();

         try
         {
            final int cityId = city.cityId;
            final File cityDir = cityDir(context, cityId);
            final CityEntry header = TimetableStore.readHeader(cityDir, city);

            result.add(header);
         }
         catch (Throwable t)
         {
            // A city whose header cannot be read is logged as a warning and left out, so the
            // result can be shorter than the city list.
            AppLog.getInstance().logWarningThrowable(t);
         }
      }
      return result;
   }

   public static java.util.ArrayList loadLists(Context instance)
   {
      final ArrayList result = new ArrayList();

      final File rootDir = getRootDir(instance);
      final boolean isEmpty = !rootDir.exists();

      if (isEmpty)
         return result;

      final Collator collator = AppUtils.collator;
      File[] files = rootDir.listFiles();
      if (files == null)
         files = new File[0];
      for (final File entry : files)
      {
         try
         {
            boolean isDirectory = !entry.isFile();
            if (isDirectory)
            {
               String dirName = entry.getName();
               boolean isNumericDir = AppUtils.isNumeric(dirName);
               if (isNumericDir)
               {
                  final StringBuilder builder = new StringBuilder();
                  final String usrDirName = "usr";

                  builder.append(usrDirName);
                  builder.append("/");
                  final String listFileName = "lst.txt";

                  builder.append(listFileName);

                  final File path = new File(entry, builder.toString());
                  // Only numeric city directories that contain usr/lst.txt add entries.
                  final boolean exists = path.exists();

                  if (exists)
                  {
                     dirName = entry.getName();

                     final int cityId = Integer.parseInt(dirName);
                     final String lineName = AppUtils.readText(path);
                     // Lines are split on \n only, and empty lines are skipped.
                     String[] lineLines = lineName.split("\n");

                     for (int i = 0; i < lineLines.length; i++)
                     {
                        String line = lineLines[i];
                        boolean isEmptyLine = (line.length() == 0);
                        if (!isEmptyLine)
                        {
                           // Each line is lineId;name;signature, e.g. "12;Centre;abc" gives lineId
                           // 12, name Centre and signature abc.
                           final String[] columns = line.split(";");
                           final LineDirection ld = new LineDirection();

                           ld.cityId = cityId;
                           final int lineId = Integer.parseInt(columns[0]);
                           ld.lineId = lineId;
                           final String name = columns[1];

                           ld.name = name;
                           final String lineCode = columns[2];

                           ld.signature = lineCode;

                           result.add(ld);
                        }
                     }
                  }
               }
            }
         }
         catch (Throwable t)
         {
            // The catch sits outside the line loop, so a malformed line ends that directory's
            // file, while lines already added remain.
            AppLog.getInstance().logThrowable(entry.getAbsolutePath(), t, true);
         }
      }

      return result;
   }

   public static City loadLastActiveCity(Context context)
   {
      City result = null;

      String lastActiveCityId = null;
      try
      {
         final android.content.SharedPreferences preferences = AppPreferences.getPreferences(context);
         final java.lang.String key = "CFG_LAST_CITY_ACTIVE";
         final java.lang.String defaultValue = null;

         lastActiveCityId = preferences.getString(key, defaultValue);
         // A missing or empty preference means there is no last city.
         final boolean isEmpty = (lastActiveCityId == null) || (lastActiveCityId.length() == 0);
         if (isEmpty)
            return null;

         final int cityId = Integer.parseInt(lastActiveCityId);

         result = City.findCity(context, cityId);
      }
      catch (Throwable t)
      {
         // Any failure, including a non-numeric stored id, leaves the result null.
         AppLog.getInstance();
      }

      return result;
   }

   public static File getDataStore(Context context)
   {
      try {
         android.content.SharedPreferences preferences = AppPreferences.getPreferences(context);
         java.lang.String key = "CFG_USE_EXTERNAL_DATA_STORE";
         java.lang.String defaultValue = "1";
         // The flag defaults to "1", so external storage is used unless the preference holds
         // another value.
         final boolean useExternalDataStore = "1".equals(preferences.getString(key, defaultValue));
         if (useExternalDataStore) {
            return context.getExternalFilesDir((java.lang.String) null);
         }
      } catch (Exception e) {
         AppLog.getInstance();
      }
      // Internal files storage is used when the preference is off or reading it fails.
      File dataStore = context.getFilesDir();
      return dataStore;
   }

   public static File getSettingsDir(File dataDir, int cityId)
   {
      String path = Integer.toString(cityId);
      // Only builds the path under dataDir; nothing is created on disk.
      File dir = new File(dataDir, "settimgs/" + path);
      return dir;
   }

   public final List getBookmarks() throws IOException
   {
      // After one successful load, later calls return the cached list without touching the file.
      final boolean isInitialized = (this.bookmarks != null);
      if (!isInitialized)
      {
         // Without bks.dat an empty ArrayList is cached, so a file created later is not seen by
         // this store.
         final boolean hasBksFile = new File(this.dataDir, "bks.dat").exists();
         if (hasBksFile) {
            final DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(new File(this.dataDir, "bks.dat"))));
            try
            {
               java.util.List bookmarksFileList = null;
               MultiServiceAdapter decoder = this.decoder;

               byte versionByte = 1;
               try {
                  decoder.createFileReader(versionByte);
                  bookmarksFileList = MultiWrapper.readEntries(in);
               }
               catch (RuntimeException e) {
                  AppLog.getInstance().logThrowable(e);

                  final String errorMsg = AppUtils.getLocalizedString(new Object[0], R.string.readError);
                  UtilFunctions.throwIoChecked(errorMsg);
               }
               catch (IOException e) {
                  AppLog.getInstance().logThrowable(e);

                  final String errorMsg = AppUtils.getLocalizedString(new Object[0], R.string.readError);
                  UtilFunctions.throwIoChecked(errorMsg);
               }
               final List bookmarksList = (List) bookmarksFileList;
               // Callers get an unmodifiable view, so they cannot change the cached list through
               // it.
               final List readOnlyList = Collections.unmodifiableList(bookmarksList);

               this.bookmarks = readOnlyList;
            }
            finally
            {
               // If reading failed, bookmarks is still null, so the next call tries the file
               // again.
               in.close();
            }
         }
         else
         {
            final ArrayList emptyList = new ArrayList();
            this.bookmarks = (List) emptyList;
         }
      }
      final List result = this.bookmarks;
      return result;
   }

   public final File getScheduleFile(String scheduleName)
   {
      // A schemaVersion of 0 means not yet resolved; the value is taken once from readHeader,
      // called without a city, and cached, but the header field is not filled.
      if (this.schemaVersion == 0) {
         CityEntry header = readHeader(this.dataDir, null);
         this.schemaVersion = header.schemaVersion;
      }
      int schVer = this.schemaVersion;
      File scheduleFile;
      List localList = listScheduleNames();
      // Names found in usr take priority over the extension rules below.
      boolean custom = localList.contains(scheduleName);
      if (custom) {
         scheduleFile = new File(this.usrDir, scheduleName + ".sch");
      } else if (schVer == 1) {
         scheduleFile = new File(this.dataDir, scheduleName + ".sch");
      } else if (schVer < 6) {
         scheduleFile = new File(this.dataDir, scheduleName + ".sch2");
      } else if (schVer == 6) {
         scheduleFile = new File(this.dataDir, scheduleName + ".sch3");
      } else if (schVer < 8) {
         scheduleFile = new File(this.dataDir, scheduleName + ".sch4");
      } else {
         scheduleFile = new File(this.dataDir, scheduleName + ".sch5");
      }
      return scheduleFile;
   }

   public final CityEntry getHeader()
   {
      // Read once from dataDir with this store's city and then cached.
      final boolean isLoaded = (this.header != null);
      if (!isLoaded)
      {
         final File dataDir = this.dataDir;
         final City city = this.city;
         final CityEntry header = readHeader(dataDir, city);

         this.header = header;
      }

      return this.header;
   }

   public final List listScheduleNames()
   {
      final boolean isLoaded = (this.scheduleNames != null);
      if (!isLoaded)
      {
         final List schedules;
         // User schedules are scanned only when external is set and usr exists; otherwise the list
         // is empty.
         final boolean shouldScan = this.external && this.usrDir.exists();
         if (shouldScan)
         {
            String[] fileEntries = this.usrDir.list();
            schedules = new ArrayList(fileEntries.length);
            final int count = fileEntries.length;
            for (int i = 0; i < count; i++)
            {
               final String fileName = fileEntries[i];
               final String lowerName = fileName.toLowerCase();
               // The suffix check ignores case, and the last four characters are cut off, e.g.
               // Night.SCH gives Night.
               final boolean isScheduleFile = lowerName.endsWith(".sch");
               if (isScheduleFile)
               {
                  final int dotIndex = fileName.length() - 4;
                  final String scheduleName = fileName.substring(0, dotIndex);

                  schedules.add(scheduleName);
               }
            }
         }
         else
         {
            schedules = new ArrayList();
         }
         // Cached as unmodifiable, so files added to usr later are not listed by this store.
         final List result = java.util.Collections.unmodifiableList(schedules);

         this.scheduleNames = result;
      }
      final List result1 = this.scheduleNames;
      return result1;
   }

   public final synchronized ClassDef loadTimeTable(int directionIndex, String lineId)
           throws RouteException, IOException
   {
      ClassDef timeTable = (ClassDef) this.timeTables.get(lineId);
      Direction[] directions = timeTable.directions;
      // A direction index at or beyond the array length raises a RouteException whose localized
      // message includes the line id and the index.
      if (directions.length <= directionIndex)
      {
         String errorMsg = AppUtils.getLocalizedString(new Object[] { lineId, directionIndex }, R.string.noTimeTables);
         throw new RouteException(errorMsg);
      }
      Direction direction = directions[directionIndex];
      // The file is read only when the direction has no times yet; otherwise the cached ClassDef
      // is returned directly.
      if (direction == null || direction.times == null)
      {
         DataInputStream in = null;
         try
         {
            in = AppUtils.openDataInput(getScheduleFile(lineId));

            // The decoder fills the requested direction of timeTable from the schedule stream.
            this.decoder.readLineSchedule(in, timeTable, directionIndex);
         }
         catch (FileNotFoundException e)
         {
            AppLog.getInstance();
            e.getMessage();
            // A missing schedule file becomes a RouteException carrying the file error's message.
            throw new RouteException(e.getMessage());
         }
         finally
         {
            // in stays null if opening failed, and close is then skipped.
            boolean isOpen = (in != null);
            if (isOpen)
            {
               in.close();
            }
         }
      }

      ClassDef result = timeTable;

      return result;
   }

   public final synchronized void loadSegments() throws IOException
   {
      // BSCD.dat4 holds an unsigned-short count, that many shorts, an unsigned-short segment
      // count, then for each segment an unsigned-short length followed by that many bytes.
      final DataInputStream in = AppUtils.openDataInput(new File(dataDir, "BSCD.dat4"));
      try
      {
         final int count = in.readUnsignedShort();
         final short[] newShortValues = new short[count];
         for (int i = 0; i < count; i++)
         {
            newShortValues[i] = in.readShort();
         }
         final int segmentCount = in.readUnsignedShort();
         final byte[][] newSegments = new byte[segmentCount][];
         for (int i = 0; i < segmentCount; i++)
         {
            int segmentLength = in.readUnsignedShort();
            // A zero-length segment leaves a null slot, e.g. lengths 3 and 0 give a 3-byte array
            // and a null.
            if (segmentLength > 0)
            {
               byte[] segmentData = new byte[segmentLength];
               newSegments[i] = segmentData;
               Serializer.readFully(in, segmentData);
            }
         }
         // Both fields are set only after the whole file has been read, so a truncated file leaves
         // the earlier arrays in place.
         this.shortValues = newShortValues;
         this.segments = newSegments;
      }
      finally
      {
         in.close();
      }
   }

   public final synchronized ClassDef getTimeTable(String lineId) throws RouteException
   {
      ClassDef timeTable = (ClassDef) this.timeTables.get(lineId);
      // Returns the entry without loading any direction times; an unknown id raises a
      // RouteException.
      if (timeTable == null)
         throw new RouteException(("No time tables: " + lineId));
      return timeTable;
   }

   // Throws a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
   {
      // The cast to T is unchecked, so any Throwable is rethrown as itself; the method never
      // returns normally.
      throw (T) thrown;
   }

   /**
    * Filled by loadSegments and null until it runs.
    */
   public short[] shortValues;
   public byte[][] segments;
   /**
    * 0 until getScheduleFile resolves it from the header files.
    */
   public int schemaVersion;
   /**
    * Cache for getHeader, null until first requested.
    */
   public CityEntry header;
}
