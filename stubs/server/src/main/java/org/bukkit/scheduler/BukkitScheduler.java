// Stand-in for the server API (Bukkit): runs tasks on the main thread (in ticks, 20 a second) or on
// other threads.
package org.bukkit.scheduler;

import java.util.function.Consumer;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
    default BukkitTask runTask(Plugin plugin, Runnable task) {
        return null;
    }

    default BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return null;
    }

    default BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        return null;
    }

    default BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        return null;
    }

    default BukkitTask runTaskLaterAsynchronously(Plugin plugin, Runnable task, long delay) {
        return null;
    }

    default BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        return null;
    }

    /** The task is handed its own BukkitTask each run (so it can cancel itself). */
    default void runTaskTimerAsynchronously(Plugin plugin, Consumer<? super BukkitTask> task, long delay, long period) {
        BukkitTask[] self = new BukkitTask[1];
        synchronized (self) {
            self[0] = runTaskTimerAsynchronously(plugin, () -> {
                BukkitTask current;
                synchronized (self) {
                    current = self[0];
                }
                task.accept(current);
            }, delay, period);
        }
    }

    default void cancelTask(int taskId) {
    }

    default void cancelTasks(Plugin plugin) {
    }
}
