// Stand-in for the data transport EventStoreConfig: how many events one load may return.
package p8;

public class EventStoreConfig {
    public int loadBatchSize = 200;
}
