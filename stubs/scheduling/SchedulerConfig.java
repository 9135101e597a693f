// Stand-in for a datatransport internal: upload delays and constraints per priority.
package scheduling;

import java.util.Map;

public class SchedulerConfig {
    public Map configs;

    public long getDelay(f8.Priority priority, long nextRequestMillis, int attempt) {
        return Math.max(0, nextRequestMillis - System.currentTimeMillis()) + 30000L * attempt;
    }
}
