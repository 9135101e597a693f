// Stand-in for a Google Mobile Ads SDK internal (shrunk): the clock type that its service provider (services.ServiceProvider) names; nothing of it is called.
package time;

public class TimeSource {
}
