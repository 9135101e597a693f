// Stand-in for the Google Play services string resources the code names.
package playservices;

public final class PlayServicesStrings {
    public static final int common_google_play_services_unknown_issue =
            com.google.android.gms.common.R.string.common_google_play_services_unknown_issue;

    private PlayServicesStrings() {
    }
}
