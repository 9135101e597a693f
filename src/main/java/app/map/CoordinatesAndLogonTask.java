/*
 * Runs one of nine background jobs for map and account screens. The constructor fixes a type code
 * for each job: downloading map packages, sending or deleting locally collected stop coordinates,
 * finding directions with stops that lack coordinates, loading selectable or installed-city lists,
 * password recovery, sign-in with a Google ID token, or building a share link. runInBackground
 * does the work for that type and leaves any result in data. onSuccess then reads data and target
 * to update the screen, close it or open a share chooser, so each of its cases must cast these
 * fields to the types the matching constructor stored.
 */
package app.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.android.gms.internal.ads.StopCoordinates;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;
import java.util.zip.ZipException;

import app.glue.ScreenCallback;
import app.loader.TimetableStore;
import app.model.SearchPointPosition;
import app.server.ServerClient;
import app.server.ServerException;
import app.util.AnalyticsEvent;
import app.util.AppLog;
import app.util.AppUtils;
import app.util.CityRelease;
import app.util.DataException;
import app.util.IntList;
import app.util.UiUtils;
import app.compat.BundleUtil;
import app.identity.CredentialException;
import app.identity.GoogleCredential;
import text.StringUtils;
import app.selectable.CheckboxAdapter;
import selection.SelectableItem;
import app.dialog.DialogBuilder;
import widgets.BikesWidgetUpdater;
import model.City;
import model.CityEntry;
import app.entity.DirectionGroup;
import model.LineDirection;
import app.model.LineInfo;
import app.entity.RegionItem;
import model.ClassDef;
import model.Direction;
import app.ui.CityUpdateListAdapter;
import tasks.BackgroundTask;

import pl.solroren.mobilempk.R;
import pl.solroren.mobilempk.ui.CityDeleteActivity;
import pl.solroren.mobilempk.ui.CoordinatesDeleteActivity;
import pl.solroren.mobilempk.ui.LogonActivity;
import pl.solroren.mobilempk.ui.ShareCoordinatesActivity;
import pl.solroren.mobilempk.ui.map.AbstractMapActivity;
import pl.solroren.mobilempk.ui.map.MapDownloadActivity;
import pl.solroren.mobilempk.ui.selectable.AbstractSelectableActivity;

/**
 * Background task whose work and result handling depend on {@link #taskType}.
 */
public final class CoordinatesAndLogonTask extends BackgroundTask {

   /**
    * Selects the branch in both runInBackground and onSuccess; each constructor sets a fixed value
    * from 0 to 8, and 8 falls into the default branches.
    */
   public final int taskType;
   /**
    * Holds the job's input for some types (line list, selected items, e-mail, credential response,
    * sending activity) and is replaced by the result for others (missing-coordinate groups, loaded
    * items, share link).
    */
   public Object data;
   /**
    * The screen the result goes to, except in type 1, where it holds the coordinate store whose
    * pending list is cleared after sending.
    */
   public final Object target;

   /**
    * Type 0: data must be a list of LineInfo whose files lists hold the package names to download.
    */
   public CoordinatesAndLogonTask(MapDownloadActivity activity, MapDownloadActivity hostActivity, ArrayList lines) {
      super(R.string.loadingFromServer, true, false, hostActivity);
      this.taskType = 0;
      this.target = activity;
      this.data = lines;
   }

   public CoordinatesAndLogonTask(AbstractMapActivity hostActivity, AbstractMapActivity activity) {
      super(R.string.missingCoordinatesSearching, false, true, false, hostActivity, true);
      this.taskType = 2;
      this.target = activity;
   }

   /**
    * Type 1 stores its fields the other way round: the activity goes into data, where onSuccess
    * reads it for the toast, and the coordinate store goes into target.
    */
   public CoordinatesAndLogonTask(Activity hostActivity, Activity activity, StopCoordinates coordinates) {
      super(R.string.dataSending, false, true, false, hostActivity, true);
      this.taskType = 1;
      this.data = activity;
      this.target = coordinates;
   }

   public CoordinatesAndLogonTask(AbstractSelectableActivity activity, AbstractSelectableActivity hostActivity) {
      super(R.string.dataLoading, false, true, true, hostActivity, true);
      this.taskType = 3;
      this.target = activity;
   }

   /**
    * Type 4 starts data as an empty list, which runInBackground fills with City objects and
    * onSuccess hands to the list adapter.
    */
   public CoordinatesAndLogonTask(CityDeleteActivity activity, CityDeleteActivity hostActivity) {
      super(R.string.loadingData, false, true, true, hostActivity, true);
      this.taskType = 4;
      this.target = activity;
      this.data = new ArrayList<>();
   }

   /**
    * Type 5: items must be SelectableItem objects; only those marked selected are deleted.
    */
   public CoordinatesAndLogonTask(CoordinatesDeleteActivity activity, AbstractSelectableActivity hostActivity, List items) {
      super(R.string.deletingData, false, true, hostActivity);
      this.taskType = 5;
      this.target = activity;
      this.data = items;
   }

   public CoordinatesAndLogonTask(LogonActivity activity, Activity hostActivity, String email) {
      super(R.string.loadingFromServer, false, true, false, hostActivity, true);
      this.taskType = 6;
      this.target = activity;
      this.data = email;
   }

   /**
    * Type 7: the response's bundle supplies the Google ID fields read in runInBackground.
    */
   public CoordinatesAndLogonTask(LogonActivity activity, Activity hostActivity, androidx.appcompat.app.b0_2 credentialResponse) {
      super(R.string.logingIn, false, true, false, hostActivity, true);
      this.taskType = 7;
      this.target = activity;
      this.data = credentialResponse;
   }

   public CoordinatesAndLogonTask(ShareCoordinatesActivity activity, ShareCoordinatesActivity hostActivity) {
      super(R.string.loadingFromServer, true, true, false, hostActivity, true);
      this.taskType = 8;
      this.target = activity;
   }

   @Override
   public final void runInBackground() throws Exception {
      // Every throwable, checked or not, leaves through sneakyThrow unchanged, so callers see the
      // original exception type.
      try {
         switch (taskType) {
            case 0: {
               // Downloads and unpacks map packages, retrying a broken archive once
               Context context = (MapDownloadActivity) target;
               File mapDir = CityRelease.getMapDataFolder(context);
               // The map folder must exist before any archive is written into it.
               AppUtils.createDirectoryWithRetry(mapDir);
               new ServerClient();
               try {
                  for (LineInfo line : (ArrayList<LineInfo>) data) {
                     // The progress is saved once per line, so a failed first attempt on any file
                     // of that line rolls progress back to the start of the line, not of the file.
                     int savedProgress = this.progress;
                     for (String url : (ArrayList<String>) line.files) {
                        // At most two attempts per file: a successful unzip breaks out, a
                        // ZipException on the first attempt falls through to a retry, and one on
                        // the second is rethrown.
                        for (int attempt = 0; attempt < 2; attempt++) {
                           // Every download reuses the same temporary name, so a leftover from an
                           // earlier run is removed before writing.
                           File tmpFile = new File(mapDir, "mapTmp.zpp");
                           tmpFile.delete();
                           InputStream stream = null;
                           try {
                              // The list names the package's file, which lies beside the city archives.
                              ServerClient.downloadToFile(tmpFile, ServerClient.baseUrl + "/app_data_android/4/" + url);
                              stream = new FileInputStream(tmpFile);
                              AppUtils.unzip(stream, mapDir, this);
                              break;
                           } catch (ZipException e) {
                              if (attempt != 0) {
                                 throw e;
                              }
                              AppLog.getInstance().logThrowable(e);
                           } finally {
                              // The stream is closed before the temporary file is deleted on the
                              // next line, whether unzip succeeded or failed.
                              if (stream != null) {
                                 stream.close();
                              }
                              tmpFile.delete();
                           }
                           // Reached only after a first-attempt ZipException; progress is reset
                           // and, if a listener is attached, a ScreenCallback is posted so the
                           // screen shows the rolled-back value.
                           this.progress = savedProgress;
                           if (this.listener != null) {
                              this.handler.post(new ScreenCallback(27, this));
                           }
                        }
                     }
                  }
               } catch (InterruptedException e) {
                  throw e;
               } catch (Throwable e) {
                  AppLog.getInstance().logThrowable(e);
                  // An out-of-space IOException becomes a DataException with the localized
                  // message; the check is case-insensitive because the text is upper-cased first.
                  if (e instanceof IOException && e.getMessage() != null
                        && e.getMessage().toUpperCase().contains("NO SPACE LEFT ON DEVICE")) {
                     throw new DataException(context.getString(R.string.noSpaceLeft));
                  }
                  // Any other failure is logged and reported, and the case then returns normally,
                  // so onSuccess still runs and closes the download screen.
                  AppLog.getInstance().reportError(context.getString(R.string.mapDownloadError1));
               }
               return;
            }
            case 1: {
               // Sends the locally collected coordinates to the server
               Activity activity = (Activity) data;
               // The user id is optional: without a stored value the userId parameter is left out
               // of the request.
               String userIdValue = CityRelease.getInstance(activity).settings.getStringValue("CFG_USER_ID");
               Integer userId;
               if (userIdValue == null) {
                  userId = null;
               } else {
                  // A stored value that is not a number throws NumberFormatException here, which
                  // ends the job before anything is sent.
                  userId = Integer.valueOf(userIdValue);
               }

               int cityId = CityRelease.getInstance(activity).city.cityId;
               ServerClient client = new ServerClient();
               StopCoordinates coordinates = CityRelease.getInstance(activity).getResources();
               Hashtable params = new Hashtable<>();
               params.put("cmd", "12");
               params.put("cityId", Integer.toString(cityId));
               if (userId != null) {
                  params.put("userId", userId.toString());
               }

               String deviceId = CityRelease.dataPath;
               if (deviceId != null) {
                  params.put("devId", deviceId);
               }

               // The message is built from lines of semicolon-separated fields, each line ending
               // in ";\n".
               StringBuilder message = new StringBuilder();

               // Each stop id in list l becomes a T line with flag 1. For example, stop 5 with
               // g[5] = 3 starts "T;5;3;1;", followed by the converted a and b values for that
               // stop.
               for (int i = 0; i < ((IntList) coordinates.l).size; ++i) {
                  int stopId = ((IntList) coordinates.l).data[i];
                  message.append("T;");
                  message.append(Integer.toString(stopId));
                  message.append(';');
                  message.append(Integer.toString(((int[]) coordinates.g)[stopId]));
                  message.append(";1;");
                  message.append(Integer.toString(com.google.android.gms.internal.play_billing.MapHelper.q0(((int[]) coordinates.a)[stopId])));
                  message.append(';');
                  message.append(Integer.toString(com.google.android.gms.internal.play_billing.MapHelper.s0(((int[]) coordinates.b)[stopId])));
                  message.append(";\n");
               }

               // Stops in list m use the same T line layout but with flag 0.
               for (int i = 0; i < ((IntList) coordinates.m).size; ++i) {
                  int stopId = ((IntList) coordinates.m).data[i];
                  message.append("T;");
                  message.append(Integer.toString(stopId));
                  message.append(';');
                  message.append(Integer.toString(((int[]) coordinates.g)[stopId]));
                  message.append(";0;");
                  message.append(Integer.toString(com.google.android.gms.internal.play_billing.MapHelper.q0(((int[]) coordinates.a)[stopId])));
                  message.append(';');
                  message.append(Integer.toString(com.google.android.gms.internal.play_billing.MapHelper.s0(((int[]) coordinates.b)[stopId])));
                  message.append(";\n");
               }

               // Each entry of list n is an index into f and is sent as a V line, e.g. index 2
               // with f[2] = 7 gives "V;2;7;\n".
               for (int i = 0; i < ((IntList) coordinates.n).size; ++i) {
                  int index = ((IntList) coordinates.n).data[i];
                  int value = ((int[]) coordinates.f)[index];
                  message.append("V;");
                  message.append(Integer.toString(index));
                  message.append(';');
                  message.append(Integer.toString(value));
                  message.append(";\n");
               }

               params.put("message", message.toString());
               // Clearing the pending state below happens only after sendCommand returns; if the
               // request throws, the collected coordinates stay in place for a later send.
               client.sendCommand(params, true);

               StopCoordinates pending = (StopCoordinates) target;
               ((IntList) pending.o).size = 0;
               pending.l();
               return;
            }
            case 2: {
               // Collects directions that still have stops without coordinates
               AbstractMapActivity activity = (AbstractMapActivity) target;
               StopCoordinates coordinates = CityRelease.getInstance(activity).getResources();
               CityRelease cityRelease = CityRelease.getInstance(activity);
               // Waits for the city data to be ready before release is read on the next line.
               cityRelease.waitUntilReady();
               TimetableStore store = cityRelease.release;
               // The TreeMap keeps groups sorted by line name with the given comparator, which
               // sets the order of the line spinner in onSuccess.
               TreeMap groups = new TreeMap<>(new androidx.viewpager2.widget.ListComparator(11));
               try {
                  for (ClassDef classDef : (Collection<ClassDef>) store.timeTables.values()) {
                     DirectionGroup group = null;
                     for (int i = 0; i < classDef.directions.length; i++) {
                        Direction direction = classDef.directions[i];
                        for (int stop = 0; stop < direction.stops.length; stop++) {
                           // Stops whose position passes j are skipped; the first stop that fails
                           // it marks the whole direction as missing coordinates.
                           if (coordinates.j(direction.stops[stop].position)) {
                              continue;
                           }
                           RegionItem region = new RegionItem();
                           // The region keeps the direction's index within classDef.directions, so
                           // it can be traced back to that direction.
                           region.index = i;
                           region.name = direction.name;
                           if (group == null) {
                              group = new DirectionGroup();
                              group.regions = new ArrayList<>();
                              group.key = classDef.name;
                           }
                           group.regions.add(region);
                           // Ends the stop scan after the first miss, so each direction is added
                           // at most once to its line's group.
                           break;
                        }
                     }

                     // Lines whose directions all have coordinates get no group and do not appear
                     // in the dialog.
                     if (group != null) {
                        groups.put(classDef.name, group);
                     }
                  }
               } catch (Throwable e) {
                  AppLog.getInstance().logThrowable(e);
               }

               this.data = groups;
               return;
            }
            case 3:
               // Type 3 delegates loading to the selectable screen; onSuccess wraps the returned
               // list in a checkbox adapter.
               this.data = ((AbstractSelectableActivity) target).loadItems();
               return;
            case 4: {
               // Builds the list of installed cities with their downloaded line lists
               ArrayList cities = (ArrayList) data;
               HashMap citiesById = new HashMap<>();
               CityDeleteActivity activity = (CityDeleteActivity) target;
               // One City is built per installed entry and indexed by id, so line directions can
               // be attached to it below.
               ArrayList entries = TimetableStore.loadAllCities(activity);
               for (Object entryObject : entries) {
                  CityEntry entry = (CityEntry) entryObject;
                  City city = new City();
                  app.util.City info = entry.city;
                  city.id = info.cityId;
                  city.name = info.name;
                  city.version = entry.dbVersion;
                  city.lines = new ArrayList<>();
                  citiesById.put(city.id, city);
                  cities.add(city);
               }

               // Sorting happens before line lists are attached; it reorders only the cities list,
               // while the id map still finds each city.
               Collections.sort(cities, new androidx.viewpager2.widget.ListComparator(24));
               ArrayList lineDirections = TimetableStore.loadLists(activity);
               // Each downloaded line direction is appended to the city with its cityId, taken
               // from the map built above.
               for (Object directionObject : lineDirections) {
                  LineDirection lineDirection = (LineDirection) directionObject;
                  ((City) citiesById.get(lineDirection.cityId)).lines.add(lineDirection);
               }
               return;
            }
            case 5: {
               // Deletes the selected coordinates
               List items = (List) data;
               int size = items.size();
               int growBy = 1;
               if (size >= 1) {
                  growBy = size;
               }

               // The array is sized to the full item count, so it can hold every selected id;
               // count tracks how many slots are used.
               int[] ids = new int[size];
               int count = 0;
               for (SelectableItem item : (List<SelectableItem>) items) {
                  if (item.selected) {
                     int id = item.info.id;
                     if (count >= ids.length) {
                        int newLength = ids.length + growBy;
                        int[] grown = new int[newLength];
                        if (newLength >= count) {
                           newLength = count;
                        }
                        System.arraycopy(ids, 0, grown, 0, newLength);
                        ids = grown;
                     }
                     ids[count] = id;
                     count++;
                  }
               }

               // The store's current file and list are read before any change, so the finally
               // block can pass them back to k.
               StopCoordinates coordinates = CityRelease.getInstance((CoordinatesDeleteActivity) target).getResources();
               ArrayList savedList = (ArrayList) coordinates.s;
               File savedFile = (File) coordinates.q;
               int i = 0;
               try {
                  for (; i < count; i++) {
                     int id = ids[i];
                     ((IntList) coordinates.l).removeValue(id);
                     ((IntList) coordinates.m).removeValue(id);
                     // Every index of f whose value equals the deleted id is removed from n,
                     // matching how V lines pair an index in n with a value in f.
                     int index = 0;
                     while (true) {
                        int[] values = (int[]) coordinates.f;
                        if (index >= values.length) {
                           break;
                        }
                        if (values[index] == id) {
                           ((IntList) coordinates.n).removeValue(index);
                        }
                        index++;
                     }
                  }
                  // l is called once after all removals, not per id.
                  coordinates.l();
               } finally {
                  // Runs even when a removal throws, with the file and list saved before the loop.
                  coordinates.k(savedFile, savedList);
               }
               return;
            }
            case 6: {
               // Requests password recovery for the given e-mail
               ServerClient client = new ServerClient();
               String email = (String) data;
               Hashtable params = new Hashtable<>();
               // Command 22 carries only the e-mail; onSuccess shows the recovery instructions
               // once the server accepts it.
               params.put("cmd", "22");
               params.put("email", email);
               client.sendCommand(params, true);
               return;
            }
            case 7: {
               // Logs in with a Google ID token
               LogonActivity activity = (LogonActivity) target;
               Bundle bundle = (Bundle) ((androidx.appcompat.app.b0_2) data).c;
               GoogleCredential credential;
               try {
                  // The fields are read from the credential bundle under the Google ID library's
                  // bundle keys.
                  String id = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID");
                  String idToken = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN");
                  String displayName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME");
                  String familyName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME");
                  String givenName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME");
                  // From API level 33 the picture URI is read through BundleUtil; older levels use
                  // the untyped getParcelable with the key.
                  Uri pictureUri = Build.VERSION.SDK_INT >= 33 ? (Uri) BundleUtil.getParcelable(bundle)
                        : (Uri) bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI");
                  String phoneNumber = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER");
                  // The id and the ID token are required: a missing one throws here and, like any
                  // parsing failure, is wrapped in CredentialException.
                  credential = new GoogleCredential(Objects.requireNonNull(id), Objects.requireNonNull(idToken), displayName,
                        familyName, givenName, pictureUri, phoneNumber);
               } catch (Exception e) {
                  throw new CredentialException(e);
               }

               ServerClient client = new ServerClient();
               Hashtable params = new Hashtable<>();
               params.put("cmd", "33");
               params.put("token", credential.idToken);

               String authToken;
               try {
                  // The server's trimmed reply to command 33 is the auth token used for the
                  // user-id lookup and stored in settings below.
                  authToken = client.sendCommand(params, true).trim();
               } catch (ServerException e) {
                  // A server message shorter than 200 characters is rethrown as a DataException
                  // with the same text; longer messages propagate as the original ServerException.
                  if (e.getMessage().length() < 200) {
                     throw new DataException(e.getMessage());
                  }
                  throw e;
               }

               // Login, auth token and user id are saved only after both server calls succeed, so
               // a failure leaves the stored login unchanged.
               Integer userId = client.fetchUserId(authToken);
               CityRelease.getInstance(activity).settings.putStringValue("CFG_LOGIN", credential.id);
               CityRelease.getInstance(activity).settings.putStringValue("CFG_AUTH_TOKEN", authToken);
               CityRelease.getInstance(activity).settings.putIntegerValue("CFG_USER_ID", userId);
               com.google.android.play.core.appupdate.b_2.Q(activity, false, null);
               return;
            }
            default: {
               // Builds a share link for the chosen point, shortened when online
               ShareCoordinatesActivity activity = (ShareCoordinatesActivity) target;
               int latitude;
               int longitude;
               // The point comes either from the map selection or from the last known device
               // location, depending on the radio button.
               if (((RadioButton) activity.findViewById(R.id.radioButtonSelectOnMap)).isChecked()) {
                  SearchPointPosition point = activity.selectedPoint;
                  latitude = point.primary;
                  longitude = point.secondary;
               } else {
                  // Coordinates become microdegree integers; the cast drops the fraction toward
                  // zero, e.g. 50.0612345 becomes 50061234.
                  latitude = (int) (activity.locationHelper.lastLocation.getLatitude() * 1E06);
                  longitude = (int) (activity.locationHelper.lastLocation.getLongitude() * 1E06);

               }

               Object[] args = new Object[4];
               int cityId = CityRelease.getInstance(activity).city.cityId;
               String comment = ((EditText) activity.findViewById(R.id.comment)).getText().toString();
               args[0] = latitude;
               args[1] = longitude;
               // The comment is URL-encoded as UTF-8 so it can sit in the lab query parameter.
               args[2] = URLEncoder.encode(comment, "UTF-8");
               args[3] = cityId;
               this.data = String.format("https://www.timetable.example/deepLink.html?lat=%d&lng=%d&lab=%s&c=%d", args);
               // Without an active connection the full link is shared as built; with one, the
               // reply from the shortlink endpoint replaces it.
               if (AppUtils.hasActiveConnection(activity)) {
                  ServerClient client = new ServerClient();
                  String link = (String) this.data;
                  Hashtable params = new Hashtable<>();
                  params.put("link", link);
                  // The link is sent as the link parameter of a GET request to the API's
                  // /shortlink path, and the whole response body becomes the shared text.
                  byte[] bytes = client.httpGetWithParams(StringUtils.join(new StringBuilder(), ServerClient.apiBaseUrl, "/shortlink"), params, null)
                        .toByteArray(-1);
                  this.data = new String(bytes, "UTF-8");
               }

               BikesWidgetUpdater.logEvent(activity, AnalyticsEvent.SHARE_COORDINATES);
               return;
            }
         }
      } catch (Throwable thrown) {
         // T is inferred as a runtime type here, so any checked exception is rethrown without
         // wrapping.
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public void onSuccess() {
      int type = this.taskType;
      Object owner = this.target;
      switch (type) {
      case 0:
         this.dismissProgress();
         ((MapDownloadActivity) owner).finish();
         return;
      case 1:
         this.dismissProgress();
         Toast.makeText((Activity) this.data, R.string.thanksForSendingCoordinates, Toast.LENGTH_LONG).show();
         return;
      case 2: {
         this.dismissProgress();
         // An empty map means every direction already has coordinates, so only an information
         // toast is shown.
         boolean empty = ((TreeMap) this.data).isEmpty();
         AbstractMapActivity activity = (AbstractMapActivity) owner;
         if (empty) {
            Toast.makeText(activity, R.string.coordinatesInfo7, Toast.LENGTH_LONG).show();
         } else {
            TreeMap groups = (TreeMap) this.data;
            DialogBuilder builder = new DialogBuilder(activity);
            androidx.appcompat.app.e_2 params = (androidx.appcompat.app.e_2) builder.params;
            View view = activity.getLayoutInflater().inflate(R.layout.select_missing_coords_dir_dialog, null);
            Spinner lineSpinner = (Spinner) view.findViewById(R.id.lineName);
            Spinner directionSpinner = (Spinner) view.findViewById(R.id.directionName);
            // The line spinner lists the map's keys in the TreeMap's sorted order; the listener
            // fills the direction spinner from the selected line's group.
            ArrayAdapter adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item,
                  new ArrayList(groups.keySet()));
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            lineSpinner.setAdapter(adapter);
            lineSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(activity, groups, directionSpinner));
            params.u = view;
            builder.setTitle(R.string.selectDirection);
            params.n = true;
            // The OK listener receives the groups and both spinners so it can find the chosen line
            // and direction.
            builder.setPositiveButton(android.R.string.ok, new androidx.appcompat.widget.DialogButtonListener(groups, lineSpinner, directionSpinner, activity));
            builder.setNegativeButton(android.R.string.cancel, null);
            builder.create().show();
         }
         return;
      }
      case 3: {
         this.dismissProgress();
         AbstractSelectableActivity activity = (AbstractSelectableActivity) owner;
         // The checkbox adapter receives this task together with the screen and the list loaded in
         // runInBackground.
         activity.setListAdapter(new CheckboxAdapter(this, activity, (List) this.data, R.layout.two_line_with_checkbox_row));
         return;
      }
      case 4: {
         this.dismissProgress();
         CityDeleteActivity activity = (CityDeleteActivity) owner;
         // The list passed in holds the sorted cities with their line directions attached in
         // runInBackground.
         CityUpdateListAdapter adapter = new CityUpdateListAdapter(activity, (ArrayList) this.data, false);
         int requestCode = CityDeleteActivity.UNSET_INT;
         activity.getExpandableListView().setAdapter(adapter);
         return;
      }
      case 5:
         this.dismissProgress();
         ((CoordinatesDeleteActivity) owner).finish();
         return;
      case 6: {
         this.dismissProgress();
         LogonActivity activity = (LogonActivity) owner;
         int[] linePanelColors = UiUtils.linePanelColors;
         // Shown only after the server accepted the recovery request; a server error skips this
         // method.
         UiUtils.showMessageDialog(activity.getString(R.string.passwordRecoveryInstructions), activity, null);
         return;
      }
      case 7: {
         this.dismissProgress();
         LogonActivity activity = (LogonActivity) owner;
         Toast.makeText(activity, R.string.logonSuccess, Toast.LENGTH_LONG).show();
         int logonCode = LogonActivity.DEFAULT_RESULT;
         // Success is confirmed with a toast before the logon screen is closed.
         activity.fixWidgetsAndFinish();
         return;
      }
      default: {
         this.dismissProgress();
         Intent intent = new Intent();
         intent.setAction("android.intent.action.SEND");
         ShareCoordinatesActivity activity = (ShareCoordinatesActivity) owner;
         // The shared text is the comment, a space, then the full or shortened link.
         intent.putExtra("android.intent.extra.TEXT",
               ((EditText) activity.findViewById(R.id.comment)).getText().toString() + " " + (String) this.data);
         intent.setType("text/plain");
         activity.startActivity(Intent.createChooser(intent, null));
         return;
      }
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Generic erasure removes the cast at run time, so the original throwable propagates
      // unchanged; the RuntimeException return type lets callers write throw sneakyThrow(...) so
      // the compiler sees the branch end.
      throw (T) thrown;
   }
}
