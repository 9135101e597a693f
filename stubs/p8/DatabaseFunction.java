// Stand-in for the data transport SQLiteEventStore.Function (shrunk name).
package p8;

public interface DatabaseFunction {
    Object apply(Object database);
}
