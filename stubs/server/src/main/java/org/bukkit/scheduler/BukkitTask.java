// Stand-in for the server API (Bukkit): a scheduled task.
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitTask {
    default int getTaskId() {
        return 0;
    }

    default Plugin getOwner() {
        return null;
    }

    default boolean isSync() {
        return false;
    }

    default boolean isCancelled() {
        return false;
    }

    default void cancel() {
    }
}
