// Stand-in for a Google Mobile Ads query request: the ad unit it is for.
package adrequest;

public class RequestInfo {
    public String adUnit;
}
