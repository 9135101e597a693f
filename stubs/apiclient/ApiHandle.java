// Stand-in for a shrunk ads API handle passed along with a URL request.
package apiclient;

public class ApiHandle {
}
