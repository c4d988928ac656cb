// Stand-in for CraftBukkit 1.19.2's scheduler: sync tasks run on the main thread at their tick,
// async ones on a thread pool.
package org.bukkit.craftbukkit.v1_19_R1.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class CraftScheduler implements BukkitScheduler {
    private final AtomicInteger ids = new AtomicInteger();
    private final List<Task> tasks = new ArrayList<>();
    private final ExecutorService async = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "Scheduler async");
        thread.setDaemon(true);
        return thread;
    });
    private volatile long currentTick;

    private final class Task implements BukkitTask {
        final int id = ids.incrementAndGet();
        final Plugin owner;
        final Runnable runnable;
        final boolean sync;
        final long period;
        long nextRun;
        volatile boolean cancelled;

        Task(Plugin owner, Runnable runnable, boolean sync, long delay, long period) {
            this.owner = owner;
            this.runnable = runnable;
            this.sync = sync;
            this.period = period;
            this.nextRun = currentTick + Math.max(1, delay);
        }

        void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                java.util.logging.Logger.getLogger("Minecraft").log(Level.WARNING, "Task #" + id + " for " + owner.getName() + " generated an exception", t);
            }
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public Plugin getOwner() {
            return owner;
        }

        @Override
        public boolean isSync() {
            return sync;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelTask(id);
        }
    }

    private BukkitTask add(Plugin plugin, Runnable runnable, boolean sync, long delay, long period) {
        if (!plugin.isEnabled()) {
            throw new IllegalStateException("Plugin attempted to register task while disabled");
        }
        Task task = new Task(plugin, runnable, sync, delay, period);
        if (!sync && delay <= 0 && period <= 0) {
            async.execute(task::run);
            return task;
        }
        synchronized (tasks) {
            tasks.add(task);
        }
        return task;
    }

    /** Runs what is due at this tick; called by the main thread once a tick. */
    public void mainThreadHeartbeat(long tick) {
        currentTick = tick;
        List<Task> due = new ArrayList<>();
        synchronized (tasks) {
            for (Task task : tasks) {
                if (!task.cancelled && task.nextRun <= tick) {
                    due.add(task);
                }
            }
        }
        for (Task task : due) {
            if (task.cancelled) {
                continue;
            }
            if (task.period > 0) {
                task.nextRun = tick + task.period;
            } else {
                task.cancelled = true;
            }
            if (task.sync) {
                task.run();
            } else {
                async.execute(task::run);
            }
        }
        synchronized (tasks) {
            tasks.removeIf(t -> t.cancelled);
        }
    }

    public void shutdown() {
        synchronized (tasks) {
            tasks.forEach(t -> t.cancelled = true);
            tasks.clear();
        }
        async.shutdownNow();
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return add(plugin, task, true, 0, -1);
    }

    @Override
    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, true, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, true, delay, period);
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return add(plugin, task, false, 0, -1);
    }

    @Override
    public BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, false, delay, -1);
    }

    @Override
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return add(plugin, task, false, delay, period);
    }

    @Override
    public void cancelTask(int taskId) {
        synchronized (tasks) {
            tasks.stream().filter(t -> t.id == taskId).forEach(t -> t.cancelled = true);
        }
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        synchronized (tasks) {
            tasks.stream().filter(t -> t.owner == plugin).forEach(t -> t.cancelled = true);
        }
    }
}
