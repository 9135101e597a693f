// Stand-in for a Firebase Crashlytics internal: one crash report.
package crashreports;

public class CrashReport {
    public String reportId;
}
