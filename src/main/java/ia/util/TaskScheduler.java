/*
 * Static helpers that run work on the main thread or off it, once, after a delay or repeatedly.
 * They use the Bukkit scheduler and a cached thread pool. The three timer helpers record their
 * BukkitTask under the calling class's name, read from the stack, and cancelTasks cancels and
 * forgets those tasks by class. The helpers that take an if_che flag run the work inline in the
 * current thread when the flag is false.
 */
package ia.util;

import dev.lone.itemsadder.Main;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Function;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public class TaskScheduler {

    /**
     * Maps a caller's class name to the repeating tasks it started, so cancelTasks can find them.
     */
    private final static HashMap tasksByClass;
    private final static ExecutorService asyncExecutor;

    static {
        tasksByClass = new HashMap();
        asyncExecutor = Executors.newCachedThreadPool();
    }

    private static String callerClassName() {
        // Index 3 skips getStackTrace, this method and the scheduling helper, and lands on the
        // code that called the helper. This holds only when that helper is called directly and not
        // through another wrapper.
        return Thread.currentThread().getStackTrace()[3].getClassName();
    }

    public static void cancelTasks(Class c) {
        // Keys are looked up by getName, in the same form as the names callerClassName records.
        List list = (List) tasksByClass.get(c.getName());
        if (list != null) {
            ListIterator iterator = list.listIterator();

            while (iterator.hasNext()) {
                BukkitTask task = (BukkitTask) iterator.next();
                if (task != null) {
                    task.cancel();
                }
                // Each task is removed as it is cancelled, which leaves an empty list under the
                // key.
                iterator.remove();
            }

        }
    }

    public static BukkitScheduler getScheduler2() {
        return Bukkit.getServer().getScheduler();
    }

    public static void runAsync(Runnable runnable) {
        Bukkit.getScheduler().runTaskAsynchronously(Main.getPlugin(), runnable);
    }

    public static void runAsyncLater(Runnable runnable, long delay) {
        Bukkit.getScheduler().runTaskLaterAsynchronously(Main.getPlugin(), runnable, delay);
    }

    public static BukkitTask runAsyncTimer(Consumer consumer, long delay, long period) {
        AsyncConsumerTask consumerTask = new AsyncConsumerTask(consumer);
        // The task is recorded under the calling class so cancelTasks can stop it later.
        BukkitTask task = consumerTask.runTaskTimerAsynchronously(Main.getInstance(), delay, period);
        ((List) tasksByClass.computeIfAbsent(callerClassName(), (k) -> new ArrayList())).add(task);
        return task;
    }

    public static void runSync(Runnable runnable) {
        Bukkit.getScheduler().runTask(Main.getPlugin(), runnable);
    }

    public static void runSyncLater(Runnable runnable, long delay) {
        Bukkit.getScheduler().runTaskLater(Main.getPlugin(), runnable, delay);
    }

    /**
     * If if_che is true, the work waits delay ticks on the scheduler; if false, it runs at once in
     * the caller's thread and delay is ignored.
     */
    public static void runLaterIf(Runnable runnable, long delay, boolean if_che) {
        if (if_che) {
            Bukkit.getScheduler().runTaskLater(Main.getPlugin(), runnable, delay);
        } else {
            runnable.run();
        }
    }

    public static BukkitTask runSyncTimer(Consumer consumer, long delay, long period) {
        SyncConsumerTask consumerTask = new SyncConsumerTask(consumer);
        BukkitTask task = consumerTask.runTaskTimer(Main.getInstance(), delay, period);
        ((List) tasksByClass.computeIfAbsent(callerClassName(), (k) -> new ArrayList())).add(task);
        return task;
    }

    public static void runSyncRepeating(Runnable runnable, long period) {
        // The first run comes after one period and then repeats every period ticks; the task is
        // recorded for cancelTasks like the other timers.
        BukkitTask task = Bukkit.getScheduler().runTaskTimer(Main.getPlugin(), runnable, period, period);
        ((List) tasksByClass.computeIfAbsent(callerClassName(), (k) -> new ArrayList())).add(task);
    }

    /**
     * True sends the work to the shared thread pool, not the Bukkit async scheduler; false runs it
     * inline.
     */
    public static void runAsyncIf(Runnable runnable, boolean if_che) {
        if (if_che)
            asyncExecutor.submit(runnable);
        else
            runnable.run();
    }

    public static void runOnPool(Runnable runnable) {
        // submit wraps the work in a Future that is not kept, so anything the runnable throws
        // stays inside that Future.
        asyncExecutor.submit(runnable);
    }

    public static void runOnPoolDelayed(Runnable runnable, int millis) {
        // The sleep happens on a pool thread, so the caller is not blocked; an interrupt ends the
        // wait early and the work still runs.
        asyncExecutor.submit(() -> {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException ignored) {
            }
            runnable.run();
        });
    }

    public static void runSyncIf(Runnable runnable, boolean if_che) {
        // With true, the work is still handed to the scheduler even at delay 0, so it does not run
        // inline.
        runSyncLaterIf(runnable, if_che, 0);
    }

    public static void runSyncLaterIf(Runnable runnable, boolean if_che, long delay) {
        if (if_che) {
            runSyncLater(runnable, delay);
        } else {
            runnable.run();
        }
    }
}
