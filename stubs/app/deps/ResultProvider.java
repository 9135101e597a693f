// SKELETON G2
package app.deps;

public class ResultProvider {
}
