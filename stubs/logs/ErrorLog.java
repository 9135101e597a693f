// SKELETON G1
package logs;

public class ErrorLog {
}
