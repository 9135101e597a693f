// Stand-in for the data transport LogEventDropped.Reason enum (the library's own spelling).
package l8;

public enum DropReason {
    INVALID_PAYLOD
}
