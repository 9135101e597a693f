// Stand-in for a Crashlytics internal: the status and body of an HTTP response.
package http;

public class HttpResponse {
    public final int code;
    public final String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
