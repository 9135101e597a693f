// SKELETON G2
package app.loader2;

public class AppInstance {
}
