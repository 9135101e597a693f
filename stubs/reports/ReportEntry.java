// Stand-in for a Crashlytics internal: one crash report event to be sent.
package reports;

public class ReportEntry {
    public String type;
    public long timestamp;
}
