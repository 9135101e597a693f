// Stand-in for a shrunk library source handed to an API client together with its name.
package a;

public class a_2 {
}
