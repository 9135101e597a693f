// Stand-in for the Crashlytics "send reports at crash time" continuation holder: the controller it uses.
package he;

public class j_2 {
    public crashreport.CrashReportClient e;
}
