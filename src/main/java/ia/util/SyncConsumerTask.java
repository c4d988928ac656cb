/*
 * Bukkit runnable that passes itself to the wrapped consumer on each run, so the consumer can
 * cancel it.
 */
package ia.util;

import java.util.function.Consumer;

import org.bukkit.scheduler.BukkitRunnable;

class SyncConsumerTask extends BukkitRunnable {

    final Consumer consumer;

    SyncConsumerTask(Consumer consumer) {
        this.consumer = consumer;
    }

    public void run() {
        this.consumer.accept(this);
    }
}
