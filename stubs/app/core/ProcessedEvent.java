// Stand-in for a shrunk Compose UI internal (pointer changes of one input event).
package app.core;

import app.loader2.LoaderDialogHolder;
import app.sparse.LongSparseMap;

public final class ProcessedEvent {
    public LongSparseMap changes;
    public LoaderDialogHolder source;
}
