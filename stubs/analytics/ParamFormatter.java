// Stand-in for Firebase Analytics internals: formats names and values for log lines.
package analytics;

public class ParamFormatter {
    public String formatParamName(String name) {
        return name;
    }

    public String formatValue(String value) {
        return value;
    }
}
