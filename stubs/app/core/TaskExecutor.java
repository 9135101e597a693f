// Stand-in for WorkManager's main-thread executor (shrunk name).
package app.core;

public interface TaskExecutor extends java.util.concurrent.Executor {
}
