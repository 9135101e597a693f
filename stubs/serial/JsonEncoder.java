// Stand-in for a Crashlytics internal: encodes a report event as JSON.
package serial;

import reports.ReportEntry;

public final class JsonEncoder {
    public static final JsonEncoder shared = new JsonEncoder();

    public String encode(ReportEntry entry) {
        return "{\"type\":\"" + entry.type + "\",\"timestamp\":" + entry.timestamp + "}";
    }
}
