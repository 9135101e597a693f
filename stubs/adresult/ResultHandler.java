// Stand-in for a Google Mobile Ads query-info callback; no ad query is ever made.
package adresult;

public interface ResultHandler {
}
