// SKELETON G2
package adresult;

public class ResultHandler {
}
