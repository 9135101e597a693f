// Stand-in for a Compose request waiting to be served: its suspended caller.
package requests;

import jobs.Resumable;

public class PendingRequest {
    public Resumable continuation;
}
