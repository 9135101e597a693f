// Stand-in for a Compose runtime internal: hands out the data kept for an id.
package tooling;

import java.util.List;

public interface ContextDataProvider {
    List getData(Integer id);
}
