/*
 * Times intervals with System.nanoTime and reports whole milliseconds since init or since the last
 * lap. Each lap call moves the last-lap mark to now.
 */
package ia.util;

public class Stopwatch {

    long startTime = System.nanoTime();
    long lastTime = System.nanoTime();
    long lastElapsed;

    public void init() {
        startTime = System.nanoTime();
        lastTime = System.nanoTime();
    }

    public long lapFromStart() {
        long time = elapsedMillis(startTime);
        lastTime = System.nanoTime();
        return time;
    }

    public long lapFromLast() {
        long time = elapsedMillis(lastTime);
        lastTime = System.nanoTime();
        return time;
    }

    long elapsedMillis( long nanoOfStart ) {
        // Integer division truncates, so 1,999,999 ns reads as 1 ms.
        return (System.nanoTime() - nanoOfStart) / 1000000;
    }

    public static long now() {
        return System.nanoTime();
    }

    public void recordLap() {
        // Keeps the time since start; the lap also resets the last-lap mark.
        lastElapsed = lapFromStart();
    }

    public long getRecordedLap() {
        return lastElapsed;
    }
}
