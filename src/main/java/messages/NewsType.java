package messages;

/** Kind of a news item: plain information or a warning. */
public enum NewsType {
    info,
    warning
}
