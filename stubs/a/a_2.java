// Stand-in for a Google Mobile Ads internal (shrunk): the source handed to an ads API client with its name and ApiHandle; nothing builds one.
package a;

public class a_2 {
}
