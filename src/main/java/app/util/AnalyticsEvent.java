/*
 * Analytics events, each with the name to log and the parameter names it carries.
 */
package app.util;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum AnalyticsEvent {
  CHECK_UPDATE("CHECK_UPDATE", new String[]{"item_name"}),
  SEARCH_CONNECTION,
  LINE_ON_BS_TIMETABLES,
  BUS_STOP_TIMETABLES,
  BIKES("BIKES", new String[]{"cityName"}),
  MAP("MAP", new String[]{"item_name"}),
  OPEN_APP("OPEN_APP", new String[]{"flavor", "cityName", "appVersion", "canShowAds"}),
  ADDRESS,
  SHARE_COORDINATES,
  SHARE_COORDINATES_OPEN_LINK;

  public final String eventName;
  public final List<String> eventParams;

  /**
   * Constants without arguments use their enum name, since toString is not overridden, and carry
   * no parameters.
   */
  AnalyticsEvent() {
    this.eventName = toString();
    this.eventParams = Collections.emptyList();
  }

  AnalyticsEvent(String name, String[] strArr) {
    this.eventName = name;
    this.eventParams = Arrays.asList(strArr);
  }
}
