/*
 * Times named sections of code with Stopwatch objects kept in insertion order. By default,
 * starting a timer records a lap on the one started before it, so successive start calls time
 * consecutive phases. logTimings prints each recorded lap, coloured by its length, but only when
 * Config.debug is on.
 */
package ia.util;

import java.util.LinkedHashMap;

import org.bukkit.ChatColor;

public class Profiler {
    LinkedHashMap timers;
    Stopwatch current;

    public Profiler() {
        timers = new LinkedHashMap();
    }

    public void start(String timerName, boolean stopPreviousIfExists) {
        // current is only read once a timer exists, so the first start never touches an unset
        // stopwatch.
        if (stopPreviousIfExists && timers.size() > 0) stopCurrent();
        Stopwatch stopwatch = new Stopwatch();
        current = stopwatch;
        // Reusing a name replaces its stopwatch but keeps the name's original place in the map's
        // order.
        timers.put(timerName, stopwatch);
    }

    public void stopCurrent() {
        current.recordLap();
    }

    public void start(String timerName) {
        start(timerName, true);
    }

    public void stop(String timerName) {
        Stopwatch stopwatch = (Stopwatch) timers.get(timerName);
        stopwatch.recordLap();
    }

    public Stopwatch get(String timerName) {
        return (Stopwatch) timers.get(timerName);
    }

    public void logTimings() {
        if (!Config.debug) return;

        LinkedHashMap finalTimers = new LinkedHashMap(timers);
        finalTimers.forEach((timerName, stopwatch) -> {
            long timed = ((Stopwatch) stopwatch).getRecordedLap();
            String t = "";
            // Colours rise with the time taken: 120 ms prints gold, 180 ms yellow, 220 ms dark
            // red, and anything over 250 ms red.
            if (timed > 100) t = ChatColor.GOLD.toString();
            if (timed > 150) t = ChatColor.YELLOW.toString();
            if (timed > 200) t = ChatColor.DARK_RED.toString();
            if (timed > 250) t = ChatColor.RED.toString();
            Messages.logInfo(timerName + " took " + t + timed + "ms");
        });
    }

    public void clear() {
        timers.clear();
    }

}
