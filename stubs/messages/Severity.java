// Stand-in for the message severity enum of the app's messages list (shrunk name).
package messages;

public enum Severity {
    info, warning
}
