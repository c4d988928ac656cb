/*
 * Bukkit runnable that hands itself to the wrapped consumer each time the scheduler runs it.
 */
package ia.util;

import java.util.function.Consumer;

import org.bukkit.scheduler.BukkitRunnable;

class AsyncConsumerTask extends BukkitRunnable {

    final Consumer consumer;

    AsyncConsumerTask(Consumer consumer) {
        this.consumer = consumer;
    }

    public void run() {
        // Passing this lets the consumer cancel its own timer.
        this.consumer.accept(this);
    }
}
