// Stand-in for a datatransport internal: the constraints of uploads for one priority.
package scheduling;

import java.util.Set;

public class BackendConfig {
    public Set flags;
}
