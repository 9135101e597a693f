// Stand-in for the ad-consent SDK's form error: its error code and message.
package consent;

public class HttpResponse {
    public int code;
    public String message;
}
