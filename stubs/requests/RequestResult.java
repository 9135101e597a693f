// Stand-in for the ads SDK's request result: nothing loads, so it holds nothing.
package requests;

public class RequestResult {
}
