package app.core;

import java.util.LinkedList;

import app.map.TileKey;
import app.map.TileLoader;

/**
 * A tile request queue shared by a group of tile workers: the workers wait on the list and take
 * tiles from its head.
 */
public final class TaskQueue {

    /** The kind number of the merged holder; the tile queues use 15. */
    public final int kind;
    public final LinkedList tasks;
    public final TileLoader[] workers;

    public TaskQueue(int kind, LinkedList tasks, TileLoader[] workers) {
        this.kind = kind;
        this.tasks = tasks;
        this.workers = workers;
    }

    /** Queues the tile and wakes one waiting worker. */
    public void add(TileKey tile) {
        synchronized (tasks) {
            tasks.add(tile);
            tasks.notify();
        }
    }

    public void clear() {
        synchronized (tasks) {
            tasks.clear();
        }
    }

    /** Ends the workers' loops: each stops once it wakes. */
    public void stop() {
        synchronized (tasks) {
            tasks.clear();
            for (TileLoader worker : workers) {
                worker.running = false;
            }
            tasks.notifyAll();
        }
    }
}
